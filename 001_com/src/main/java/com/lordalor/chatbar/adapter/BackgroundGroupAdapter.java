/*
 * Lists backgrounds grouped by type. Each row shows a title taken from the group's first
 * Background and a two-column BackgroundGridAdapter grid of that group. A thumbnail click comes
 * back here through BackgroundSelectListener.onClick and is forwarded to the caller's
 * BackgroundClickListener as onBackgroundSelected.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.Background;

import java.util.List;

/**
 * 用于选择各种背景图的Adapter
 */
public final class BackgroundGroupAdapter extends BaseAdapter implements BackgroundSelectListener {
    /**
     * Each inner list is one row; its items are expected to share a type, since only the first
     * item's type becomes the title.
     */
    private List<List<Background>> backgroundGroups;
    private Context context;
    private LayoutInflater inflater;
    private int columnCount = 2;
    private BackgroundClickListener listener;

    public BackgroundGroupAdapter(Context context,
            List<List<Background>> list, BackgroundClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        backgroundGroups = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return backgroundGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return backgroundGroups.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<Background> bgs = backgroundGroups.get(position);
        BackgroundGroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choice_individual_background_item, parent, false);
            holder = new BackgroundGroupViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.textView);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
            holder.gridView.setNumColumns(columnCount);
            convertView.setTag(holder);
        } else {
            holder = (BackgroundGroupViewHolder) convertView.getTag();
        }
        // A null or empty group returns the row without touching its title or grid.
        if (bgs == null || bgs.size() == 0)
            return convertView;
        holder.title.setText(bgs.get(0).getType());
        // The first binding of a row creates its grid adapter; a recycled row reuses the one
        // stored in its holder, swaps in the new group, recomputes the grid height for the new row
        // count, then refreshes.
        if (holder.adapter == null) {
            holder.adapter = new BackgroundGridAdapter(
                    context, bgs, columnCount, this, holder.gridView);
            holder.gridView.setAdapter(holder.adapter);
        } else {
            holder.adapter.backgrounds = bgs;
            holder.adapter.updateGridHeight();
            holder.adapter.notifyDataSetChanged();
        }
        return convertView;
    }

    @Override
    public void onClick(Background bg) {
        if (listener != null)
            listener.onBackgroundSelected(bg);
    }

}
