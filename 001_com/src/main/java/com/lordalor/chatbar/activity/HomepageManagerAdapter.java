/*
 * Adapter for HomepageManagerActivity's list that keeps its items ordered by ascending sortnum and
 * draws each one as a face image and a nickname. It sorts the very list passed to it, which
 * ArrayAdapter also uses directly, so changes to that list followed by notifyDataSetChanged show
 * up here. At every redraw, a row's remove control is shown or hidden according to the activity's
 * dragMode.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.HomepageManagerItem;
import com.lordalor.chatbar.util.Const;

import java.util.Collections;
import java.util.List;

final class HomepageManagerAdapter extends ArrayAdapter<HomepageManagerItem> {
    /**
     * This is the same list given to the ArrayAdapter superclass, kept here so sortItems can
     * reorder it in place.
     */
    private List<HomepageManagerItem> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    final HomepageManagerActivity activity;

    public HomepageManagerAdapter(HomepageManagerActivity homepageManagerActivity, Context context, List list) {
        super(context, R.layout.homepage_manager_item, list);
        this.activity = homepageManagerActivity;
        inflater = LayoutInflater.from(context);
        items = list;
        imageLoader = ImageLoader.getInstance();
        displayOptions = Const.getCircleOptions();
        sortItems();
    }

    public final void sortItems() {
        // Sorting in place does not notify the list view, so callers must call
        // notifyDataSetChanged afterwards.
        Collections.sort(items, new SortnumComparator(this));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HomepageViewHolder homepageViewHolder;
        // A null convertView means a fresh row: it is inflated and its views are stored in a
        // holder tag. Recycled rows reuse that tag and skip findViewById.
        if(convertView == null) {
            homepageViewHolder = new HomepageViewHolder(this);
            convertView = inflater.inflate(R.layout.homepage_manager_item, parent, false);
            homepageViewHolder.faceView = (ImageView)convertView.findViewById(R.id.iv_face);
            homepageViewHolder.nicknameView = (TextView)convertView.findViewById(R.id.tv_nickname);
            homepageViewHolder.removeView = convertView.findViewById(R.id.click_remove);
            convertView.setTag(homepageViewHolder);
        } else {
            homepageViewHolder = (HomepageViewHolder)convertView.getTag();
        }
        // The holder's item is reset on every call, because a recycled row may have shown a
        // different item before.
        homepageViewHolder.item = getItem(position);
        imageLoader.displayImage(homepageViewHolder.item.smallface, homepageViewHolder.faceView, displayOptions);
        homepageViewHolder.nicknameView.setText(homepageViewHolder.item.nickname);
        // The remove control shows only when dragMode is 0
        if(activity.dragMode == 0) {
        	homepageViewHolder.removeView.setVisibility(View.VISIBLE);
        } else {
        	homepageViewHolder.removeView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
