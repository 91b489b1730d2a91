/*
 * Fills a grid of icon-and-label cells from a list of maps, one map per cell. Each map needs an
 * "img" entry whose string form parses as an int drawable resource id, such as an Integer holding
 * an R.drawable value. It also needs a "value" entry whose string form is the label. getItem
 * returns null and getItemId returns 0, so callers find a cell's data by position in their own
 * list.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.R;

import java.util.ArrayList;
import java.util.Map;

public final class SaveGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private LayoutInflater inflater;

    public SaveGridAdapter(ArrayList<Map<String, Object>> arrayList, Context context) {
        this.context = context;
        this.data = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The list must be non-null; there is no null check.
        return this.data.size();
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
        SaveGridHolder saveGridHolder;
        if (view == null) {
            saveGridHolder = new SaveGridHolder(this);
            view = this.inflater.inflate(R.layout.save_grid_item, null);
            saveGridHolder.icon = (ImageView) view.findViewById(R.id.iv_grid_save_item);
            saveGridHolder.label = (TextView) view.findViewById(R.id.tv_grid_save_item);
            view.setTag(saveGridHolder);
        } else {
            saveGridHolder = (SaveGridHolder) view.getTag();
        }
        // Binding is skipped for an empty list. A missing key makes toString throw a
        // NullPointerException, and an img value that is not a decimal integer makes parseInt
        // throw a NumberFormatException.
        if (this.data.size() > 0) {
            saveGridHolder.icon.setImageDrawable(this.context.getResources().getDrawable(Integer.parseInt(this.data.get(position).get("img").toString())));
            saveGridHolder.label.setText(this.data.get(position).get("value").toString());
        }
        return view;
    }
}
