/*
 * Holds one row's views and its bound ShareTarget; the adapter tags it on the row and its
 * clickable views for onClick.
 */
package com.lordalor.chatbar.activity;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ShareTargetViewHolder {
	
	final ShareTargetAdapter adapter;
	ShareTarget item;
	ViewGroup container;
	ImageView face;
	TextView nameView;
	TextView descriptionView;
	CheckBox checkBox;
	
	ShareTargetViewHolder(ShareTargetAdapter adapter) {
		this.adapter = adapter;
	}
}
