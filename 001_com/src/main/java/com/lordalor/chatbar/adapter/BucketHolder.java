/*
 * Caches a folder row's container, cover image and two text views in the row's tag, so a recycled
 * row needs no lookups.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BucketHolder {
    public LinearLayout container;
    public TextView countView;
    public ImageView faceView;
    public TextView nameView;
    final BucketAdapter adapter;

    BucketHolder(BucketAdapter bucketAdapter) {
        this.adapter = bucketAdapter;
    }
}
