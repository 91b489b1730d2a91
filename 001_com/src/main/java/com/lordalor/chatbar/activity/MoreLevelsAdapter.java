/*
 * Adapter for MoreLevelsActivity's list of MoreLevelsItem, each row showing a type title and ten
 * level texts. An item's expanded flag decides whether its level block is visible and its checked
 * flag whether the check mark is, and while binding getView records the last expanded and checked
 * item and holder in fields that SubmitClickListener and the click listener can read. Both
 * containers of a row carry the row's holder as tag, so one shared MoreLevelsClickListener can
 * tell which row was tapped.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.MoreLevelsItem;

import java.util.List;

final class MoreLevelsAdapter extends BaseAdapter {
	/**
	 * The item of the last row bound while expanded; unlike expandedHolder it is not cleared when
	 * that row collapses.
	 */
	public MoreLevelsItem selectedItem;
	MoreLevelsViewHolder expandedHolder;
	/**
	 * Holders are reused for other items, so this is cleared when its holder is rebound to an
	 * unchecked item.
	 */
	MoreLevelsViewHolder checkedHolder;
	/**
	 * The item of the last row bound while checked; SubmitClickListener submits it, and getView
	 * never resets it to null.
	 */
	MoreLevelsItem checkedItem;
	final MoreLevelsActivity activity;
	private View.OnClickListener clickListener = new MoreLevelsClickListener(this);
	private LayoutInflater inflater;
	private List<MoreLevelsItem> items;

	public MoreLevelsAdapter(MoreLevelsActivity activity, Context context, List items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	private MoreLevelsItem getItemAt(int pos) {
		return this.items.get(pos);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	@Override // android.widget.Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreLevelsViewHolder holder;
		if (convertView == null) {
			holder = new MoreLevelsViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_levels, parent, false);
			// levelContainer holds the container_title view and titleContainer the
			// container_levelViews block that is shown only when expanded.
			holder.levelContainer = (ViewGroup) convertView.findViewById(R.id.container_title);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.titleContainer = (ViewGroup) convertView.findViewById(R.id.container_levelViews);
			// Filled from the end, but index 0 is tv_level1 and index 9 tv_level10, matching
			// level1 to level10 below.
			holder.levelViews[9] = (TextView) convertView.findViewById(R.id.tv_level10);
			holder.levelViews[8] = (TextView) convertView.findViewById(R.id.tv_level9);
			holder.levelViews[7] = (TextView) convertView.findViewById(R.id.tv_level8);
			holder.levelViews[6] = (TextView) convertView.findViewById(R.id.tv_level7);
			holder.levelViews[5] = (TextView) convertView.findViewById(R.id.tv_level6);
			holder.levelViews[4] = (TextView) convertView.findViewById(R.id.tv_level5);
			holder.levelViews[3] = (TextView) convertView.findViewById(R.id.tv_level4);
			holder.levelViews[2] = (TextView) convertView.findViewById(R.id.tv_level3);
			holder.levelViews[1] = (TextView) convertView.findViewById(R.id.tv_level2);
			holder.levelViews[0] = (TextView) convertView.findViewById(R.id.tv_level1);
			holder.contentView = convertView.findViewById(R.id.iv_checked);
			holder.levelContainer.setOnClickListener(clickListener);
			holder.titleContainer.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (MoreLevelsViewHolder) convertView.getTag();
		}
		// The tag is the holder itself, whose item is replaced below, so a click on a recycled row
		// reaches the item it now shows.
		holder.levelContainer.setTag(holder);
		holder.titleContainer.setTag(holder);
		holder.item = getItemAt(position);
		holder.titleView.setText(holder.item.leveltype);
		holder.levelViews[0].setText(holder.item.level1);
		holder.levelViews[1].setText(holder.item.level2);
		holder.levelViews[2].setText(holder.item.level3);
		holder.levelViews[3].setText(holder.item.level4);
		holder.levelViews[4].setText(holder.item.level5);
		holder.levelViews[5].setText(holder.item.level6);
		holder.levelViews[6].setText(holder.item.level7);
		holder.levelViews[7].setText(holder.item.level8);
		holder.levelViews[8].setText(holder.item.level9);
		holder.levelViews[9].setText(holder.item.level10);
		// When several items are expanded, whichever row is bound last becomes expandedHolder and
		// selectedItem.
		if (holder.item.expanded) {
			holder.titleContainer.setVisibility(View.VISIBLE);
			this.expandedHolder = holder;
			this.selectedItem = holder.item;
		} else {
			holder.titleContainer.setVisibility(View.GONE);
			// Cleared only if this holder was the recorded one, which now shows a collapsed item;
			// other references stay.
			if (this.expandedHolder == holder) {
				this.expandedHolder = null;
			}
		}
		if (holder.item.checked) {
			holder.contentView.setVisibility(View.VISIBLE);
			this.checkedItem = holder.item;
			this.checkedHolder = holder;
		} else {
			holder.contentView.setVisibility(View.GONE);
			if (this.checkedHolder == holder) {
				this.checkedHolder = null;
			}
		}
		return convertView;
	}
}
