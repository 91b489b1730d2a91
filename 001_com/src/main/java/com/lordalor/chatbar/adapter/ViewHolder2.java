/*
 * Holds a row's child views, found once when the row is inflated and stored in its tag, so getView
 * can rebind a reused row without looking them up again.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {

	final ChatRoomListAdapter adapter;

	TextView typeLabel;
	View dividerTop;
	View itemContainer;
	ImageView faceImage;
	TextView nameText;
	TextView joinStateText;
	TextView descriptionText;
	TextView memberNumText;
	TextView moreText;
	View dividerBottom;

	ViewHolder2(ChatRoomListAdapter adapter) {
		this.adapter = adapter;
	}

}
