/*
 * Holds one more-levels row's views and the MoreLevelsItem bound to it. The levelViews array has
 * room for ten TextViews, and each slot is null until filled.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalor.chatbar.entity.MoreLevelsItem;

final class MoreLevelsViewHolder {

    final MoreLevelsAdapter adapter;
    public TextView titleView;
    public ViewGroup titleContainer;
    public ViewGroup levelContainer;
    public TextView[] levelViews;
    public View contentView;

    public MoreLevelsItem item;

    MoreLevelsViewHolder(MoreLevelsAdapter adapter) {
        this.adapter = adapter;
        this.levelViews = new TextView[10];
    }
}
