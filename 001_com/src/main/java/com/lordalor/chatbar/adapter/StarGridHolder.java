/*
 * Caches a star cell's photo and name views in the cell's tag, so a recycled cell needs no
 * lookups.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StarGridHolder {
    public ImageView photo;
    public TextView nameView;
    final StarGridAdapter adapter;

    StarGridHolder(StarGridAdapter starGridAdapter) {
        this.adapter = starGridAdapter;
    }
}
