/*
 * Holds the views of one share-candidate row, the item the row shows and the adapter that owns it,
 * so row handlers can reach all of them.
 */
package com.lordalor.chatbar.activity;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人聊吧ViewHolder
 */
final class ConversationViewHolder {
	ShareCandidateAdapter adapter;
	ViewGroup container;
	CheckBox checkBox;
	ImageView avatarView;
	TextView nameView;
	TextView noteView;
	ConversationItem item;

	ConversationViewHolder(ShareCandidateAdapter adapter) {
		this.adapter = adapter;
	}
}
