/*
 * Holds the views of one service row. getView fills it once when it inflates the row and stores it
 * as the row's tag so reused rows can skip findViewById.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.view.AudioViewOfService;

public final class ServiceViewHolder {
    /**
     * Set to the filled or hollow star both by getView and by ServiceActionCallback after a
     * collect reply.
     */
    ImageView collectIcon;
    LinearLayout likeLayout;
    LinearLayout commentLayout;
    ImageView scIcon;
    ImageView likeIcon;
    LinearLayout shareLayout;
    TextView likeText;
    TextView commentText;
    LinearLayout scParent;

    LinearLayout serviceParent;
    TextView serviceTitle;
    TextView serviceType;
    TextView servicePrice;
    TextView serviceUp;

    AudioViewOfService audioView;

    LinearLayout serviceImgParent;
    TextView serviceImgText;
    ImageView serviceImg1;
    ImageView serviceImg2;
    ImageView serviceImg3;
    LinearLayout imgBottomParent;

}
