/*
 * Holds the views of one chat row so the adapter can reuse them without looking them up again. The
 * first group holds the shared header and status views: time, avatar, name, read state, progress
 * and send failure. The rest are grouped by content kind: text, image, voice, location, video,
 * file, and a titled card with a description and a status button. The fields carry no behavior of
 * their own.
 */
package com.lordalor.chatbar.HX.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MessageViewHolder {
    TextView     timeText;
    ImageView    avatarView;
    TextView     nameText;
    ImageView    readStatusIcon;
    TextView     progressText;
    ImageView    sendFailIcon;
    ProgressBar  progressBar;

    TextView     contentText;
    LinearLayout textLayout;
    ImageView    burnIcon;

    LinearLayout imageLayout;
    ImageView    contentImage;

    LinearLayout voiceLayout;
    ImageView    playIcon;
    ImageView    voiceIcon;
    TextView     voiceDurationText;

    LinearLayout locationLayout;
    TextView     locationText;

    TextView     extraText;

    FrameLayout  videoLayout;
    ImageView    thumbnailView;
    TextView     durationText;

    TextView     fileNameText;
    TextView     fileSizeText;

    TextView     titleText;
    TextView     descriptionText;
    TextView     introductionText;
    TextView     videoSizeText;
    ImageView    statusButton;
    LinearLayout videoDataLayout;

}
