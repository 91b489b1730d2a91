/*
 * Fills one grid of star cells. Each cell shows a thumbnail that the shared ImageLoader loads from
 * the entity's thumb URL, plus the starname text. StarPagerAdapter builds one of these for each
 * page's sublist. getItem returns null and getItemId returns 0, so StarItemClickListener finds the
 * tapped entity in its own copy of the sublist.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.StarEntity;
import com.lordalor.chatbar.util.Const;

import java.util.List;

public final class StarGridAdapter extends BaseAdapter {
    private Context context;
    DisplayImageOptions displayOptions = Const.getDefaultImageOptions();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private List<StarEntity> stars;

    public StarGridAdapter(List<StarEntity> list, Context context) {
        this.context = context;
        this.stars = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The list must be non-null; its size is the cell count.
        return this.stars.size();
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
        StarGridHolder starGridHolder;
        if (view == null) {
            starGridHolder = new StarGridHolder(this);
            view = this.inflater.inflate(R.layout.adapter_star_grid, null);
            starGridHolder.photo = (ImageView) view.findViewById(R.id.iv_beauy_pic);
            starGridHolder.nameView = (TextView) view.findViewById(R.id.tv_beauy_p);
            view.setTag(starGridHolder);
        } else {
            starGridHolder = (StarGridHolder) view.getTag();
        }
        // Binding is skipped for an empty list.
        if (this.stars.size() > 0) {
            // Each bind starts a load into the cell's ImageView with a new StarImageListener.
            this.imageLoader.displayImage(this.stars.get(position).thumb, starGridHolder.photo, this.displayOptions, new StarImageListener(this));
            starGridHolder.nameView.setText(this.stars.get(position).starname);
        }
        return view;
    }
}
