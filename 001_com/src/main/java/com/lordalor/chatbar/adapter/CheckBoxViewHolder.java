/*
 * Per-row cache of the CheckBox and the CheckItem it currently shows, reused across binds.
 */
package com.lordalor.chatbar.adapter;

import android.widget.CheckBox;

final class CheckBoxViewHolder {

	final CheckBoxAdapter adapter;

	CheckBoxViewHolder(CheckBoxAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public CheckBox checkBox;
	public CheckItem item;

}
