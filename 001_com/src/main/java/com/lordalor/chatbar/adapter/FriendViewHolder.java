package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Caches the child views of one FriendsAdapter2 row. */
final class FriendViewHolder {
	final FriendsAdapter2 adapter;
	ImageView head;
	ImageView photoNumber;
	ImageView sex;
	TextView name;
	TextView age;
	TextView distance;
	TextView explain;
	TextView contactName;
	LinearLayout contacts;

	FriendViewHolder(FriendsAdapter2 adapter) {
		this.adapter = adapter;
	}
}
