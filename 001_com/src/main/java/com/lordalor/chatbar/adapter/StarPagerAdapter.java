/*
 * Lists pages of stars, each page a GridView from star_solt_item that shows one sublist of the
 * outer list. Every bind builds a new StarGridAdapter and a new StarItemClickListener for the
 * position's sublist. A recycled page view therefore shows and handles taps for its current
 * position, not its old one. The outer list must be non-null, because getCount reads it without a
 * check.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.StarEntity;

import java.util.List;

public final class StarPagerAdapter extends BaseAdapter {
    Context context;
    private List<List<StarEntity>> list;

    public StarPagerAdapter(List<List<StarEntity>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.list.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        StarPagerHolder starPagerHolder;
        if (view == null) {
            starPagerHolder = new StarPagerHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.star_solt_item, null, false);
            starPagerHolder.gridView = (GridView) view.findViewById(R.id.myGridView1);
            view.setTag(starPagerHolder);
        } else {
            starPagerHolder = (StarPagerHolder) view.getTag();
        }
        // Both the outer list and the grid found in the layout are needed; if either is null, the
        // page is returned empty.
        if (!(this.list == null || starPagerHolder.gridView == null)) {
            List<StarEntity> list = this.list.get(position);
            StarGridAdapter starGridAdapter = new StarGridAdapter(list, this.context);
            starPagerHolder.gridView.setAdapter(starGridAdapter);
            starPagerHolder.gridView.setOnItemClickListener(new StarItemClickListener(this, list));
        }
        return view;
    }
}
