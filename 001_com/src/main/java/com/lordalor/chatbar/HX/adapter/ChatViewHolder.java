/*
 * Holds the views of one chat list row, so a row's child views are looked up once and then reused.
 * It has no logic. Its fields are package-private, so code in this package fills and reads them
 * directly.
 */
package com.lordalor.chatbar.HX.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ViewHolder
 *
 */
public final class ChatViewHolder {
    /**
     * Any field may stay null when a row layout lacks that view, so check before use.
     */
    TextView distanceText;
    ImageView avatar;
    TextView nameText;
    ProgressBar progressBar;
    ImageView failIcon;
    ImageView statusIcon;
    TextView unreadText;
    ImageView bubbleIcon;
    TextView dateText;
    TextView timeText;
    LinearLayout bottomLayout;
    LinearLayout leftLayout;
    LinearLayout topLayout;
    LinearLayout centerLayout;
    ImageView readIcon;
    TextView contentText;
    TextView lengthText;
    TextView durationText;
    ImageView imageView;
    ImageView thumbIcon;
    TextView titleText;
    TextView subText;
    FrameLayout frameLayout;
    ImageView playIcon;
    TextView progressText;
    ImageView ackIcon;
    TextView addressText;
    LinearLayout contentLayout;
    LinearLayout rightLayout;
}
