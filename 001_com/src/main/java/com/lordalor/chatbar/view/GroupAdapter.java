/*
 * Feeds group tags to an AdapterView as one-line text rows, optionally capped at maxCount. It
 * caches one measured row height so the owner can size pages of three rows. Each row's text view
 * carries its GroupEnttiy as tag and shares one GroupTagClickListener.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;

import java.util.ArrayList;
import java.util.List;

final class GroupAdapter extends BaseAdapter {
    Activity activity;
    private View.OnClickListener itemClickListener;
    /**
     * A value of -1 means not yet measured. getView or getItemHeight fills it on first need, and
     * it is kept afterwards.
     */
    private int itemHeight;
    private LayoutInflater inflater;
    List<GroupEnttiy> groups;
    /**
     * A value below zero, such as the initial -1, means no cap.
     */
    int maxCount;
    final PersonalDataView owner;

    public GroupAdapter(PersonalDataView owner, Activity activity) {
        this.owner = owner;
        this.maxCount = -1;
        this.groups = new ArrayList<>();
        this.itemClickListener = new GroupTagClickListener(this);
        this.activity = activity;
        this.itemHeight = -1;
        this.inflater = LayoutInflater.from(activity);
    }

    private GroupEnttiy getGroup(int position) {
        return this.groups.get(position);
    }

    @Override
    public final int getCount() {
        // Example: with 5 groups, maxCount -1 gives 5, maxCount 3 gives 3 and maxCount 8 gives 5.
        return this.maxCount < 0 ? this.groups.size() : this.groups.size() > this.maxCount ? this.maxCount : this.groups.size();
    }

    @Override
    public final Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = this.inflater.inflate(R.layout.item_text_view_1, parent, false);
            if (this.itemHeight == -1) {
                // measure(0, 0) passes UNSPECIFIED specs, so the cached height is the row's
                // natural height, independent of the parent.
                v.measure(0, 0);
                this.itemHeight = v.getMeasuredHeight();
            }
        }
        GroupEnttiy group = getGroup(position);
        TextView textView = (TextView) v.findViewById(R.id.textView);
        textView.setOnClickListener(this.itemClickListener);
        textView.setTag(group);
        textView.setText(group.getTagname());
        return v;
    }

    public final int getPageCount() {
        // Rounds up to whole pages of three: 7 rows give 3 pages, 6 give 2 and 0 give 0.
        return getCount() % 3 == 0 ? getCount() / 3 : (getCount() / 3) + 1;
    }

    public final int getItemHeight() {
        if (this.itemHeight == -1) {
            // A row inflated with a null parent is used only for measuring and is then discarded.
            View convertView = this.inflater.inflate(R.layout.item_text_view_1, null);
            if (this.itemHeight == -1) {
                convertView.measure(0, 0);
                this.itemHeight = convertView.getMeasuredHeight();
            }
        }
        return this.itemHeight;
    }
}
