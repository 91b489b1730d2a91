/*
 * Caches one MyServiceAdapter row's views; the three row layouts share it, so only the fields of
 * the inflated layout are set, and emptyView and addView belong to the add row.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordalor.chatbar.bean.MyService;

/**
 * 服务列表布局Holder
 * 
 */
final class MyServiceViewHolder {
    public TextView titleView;
    public TextView typeOneView;
    public TextView typeTwoView;
    public TextView priceView;
    public ToggleButton switchButton;
    public View editButton;
    public View deleteButton;
    public ServiceSwitchListener switchListener;
    public MyService service;
    final MyServiceAdapter adapter;
    public View emptyView;
    View addView;

    MyServiceViewHolder(MyServiceAdapter adapter) {
        this.adapter = adapter;
    }

}
