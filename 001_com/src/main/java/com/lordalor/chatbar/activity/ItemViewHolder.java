/*
 * Holds the row subviews that FriendsDynamicAdapter looks up once per inflated row and keeps as
 * the row's tag. Like rows leave timeView and contentView unset.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	final FriendsDynamicAdapter adapter;
	ItemViewHolder(FriendsDynamicAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * 时间
	 */
	TextView timeView;
	/**
	 * 内容，可以为文字
	 */
	TextView contentView;
	/**
	 * 用户头像
	 */
	ImageView icon;
	/**
	 * 昵称
	 */
	TextView nicknameView;
	/**
	 * 分隔线
	 */
	View dividerView;
}
