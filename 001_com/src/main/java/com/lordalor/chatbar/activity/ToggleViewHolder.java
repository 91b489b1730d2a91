/*
 * Per-row view cache for MessageSettingAdapter: the inflated row's views plus the MsgAlertEntity
 * currently bound to it.
 */
package com.lordalor.chatbar.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordalor.chatbar.entity.MsgAlertEntity;

final class ToggleViewHolder{
	final MessageSettingAdapter adapter;
	/**
	 * Replaced by getView each time the row is reused; ToggleClickListener and
	 * ToggleResultCallback read it.
	 */
	MsgAlertEntity alert;
	ImageView headImage;
	ImageView headImageSmall;
	TextView nameText;
	TextView statusText;
	ToggleButton toggleButton;

	ToggleViewHolder(MessageSettingAdapter adapter) {
		this.adapter = adapter;
	}
}
