package com.lordalor.chatbar.HX.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Caches the child views of one MessageAdapter row. */
final class InviteLayoutHolder {
	ImageView arrowIcon;
	ImageView avatarView;
	ImageView badgeView;
	ImageView checkIcon;
	ImageView leftIcon;
	ImageView moreIcon;
	ImageView overlayIcon;
	ImageView rightIcon;
	ImageView thumbnailView;
	TextView captionText;
	TextView countText;
	TextView detailText;
	TextView footerView;
	TextView hintText;
	TextView moreText;
	TextView noteText;
	TextView statusText;
	TextView subtitleView;
	TextView timeView;
	TextView titleView;
	LinearLayout bottomLayout;
	LinearLayout contentLayout;
	LinearLayout extraLayout;
	LinearLayout topRowLayout;
	FrameLayout frameContainer;
	ProgressBar progressBar;
}
