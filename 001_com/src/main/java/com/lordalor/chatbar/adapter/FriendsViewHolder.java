package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Caches the child views of one FriendsAdapter row. */
final class FriendsViewHolder {
	final FriendsAdapter adapter;
	View container;
	View separator;
	ImageView headImage;
	ImageView callIcon;
	ImageView sexImage;
	TextView nameText;
	TextView ageText;
	TextView distanceText;
	TextView explainText;
	TextView timeText;

	FriendsViewHolder(FriendsAdapter adapter) {
		this.adapter = adapter;
	}
}
