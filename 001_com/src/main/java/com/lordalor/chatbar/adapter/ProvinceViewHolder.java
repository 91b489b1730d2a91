/*
 * Caches a province group row's name label and the arrow that shows whether the group is expanded.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProvinceViewHolder {
    public ImageView arrowImage;
    public TextView nameText;
    final CityExpandableAdapter owner;

    ProvinceViewHolder(CityExpandableAdapter owner) {
        this.owner = owner;
    }
}
