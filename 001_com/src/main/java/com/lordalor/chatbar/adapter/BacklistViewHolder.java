/*
 * Caches the four child views of a backlist row so BacklistAdapter.getView can rebind a recycled
 * row without calling findViewById again.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BacklistViewHolder {

	public ImageView headImage;
	public TextView nameText;
	public TextView ageText;
	public ImageView sexImage;

	final BacklistAdapter adapter;
	BacklistViewHolder(BacklistAdapter adapter) {
		this.adapter = adapter;
	}
	

}
