/*
 * Caches one collection row's views; which fields are filled depends on the row layout, with
 * serviceImage and audioIcon only for image rows and contentText only for text rows.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CollectViewHolder {
    public RelativeLayout parentLayout;
    public LinearLayout imageContainer;
    public ImageView avatar;
    public ImageView serviceImage;
    public ImageView audioIcon;
    public TextView nickname;
    public TextView timeText;
    public TextView contentText;
    final CollectListAdapter owner;

    CollectViewHolder(CollectListAdapter owner) {
        this.owner = owner;
    }
}
