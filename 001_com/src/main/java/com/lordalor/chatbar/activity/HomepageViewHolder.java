/*
 * Holds the views of one homepage manager row and the item it currently shows; it is stored as the
 * row's tag so getView can reuse it.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.entity.HomepageManagerItem;

final class HomepageViewHolder {
    HomepageManagerItem item;
    ImageView faceView;
    TextView nicknameView;
    View removeView;
    final HomepageManagerAdapter adapter;

    HomepageViewHolder(HomepageManagerAdapter homepageManagerAdapter) {
        this.adapter = homepageManagerAdapter;
    }
}
