/*
 * Shows a list of labeled check boxes, one per CheckItem, and ticks those whose id is in the
 * caller's set of checked ids. Each row's CheckBox carries its CheckBoxViewHolder as its tag, and
 * one shared CheckBoxChangeListener reads that tag to report toggles to the CheckItemListener.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lordalor.chatbar.R;

import java.util.List;
import java.util.Set;

public final class CheckBoxAdapter extends BaseAdapter {

	private Context context;
	private List<CheckItem> items;
	/**
	 * This adapter only reads this set, through contains(), to decide each box's initial tick.
	 */
	private Set<Integer> checkedIds;
	private LayoutInflater inflater;
	/**
	 * Package-visible so CheckBoxChangeListener can reach it; when null, toggles are not reported.
	 */
	CheckItemListener onCheckListener;

	public CheckBoxAdapter(Context context, List<CheckItem> items, Set<Integer> checkedIds, CheckItemListener listener) {
		this.context = context;
		this.items = items;
		this.checkedIds = checkedIds;
		this.onCheckListener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckBoxChangeListener(this);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckItem item = items.get(position);
		
		CheckBoxViewHolder holder;
		if (convertView == null) {
			holder = new CheckBoxViewHolder(this);
			convertView = inflater.inflate(R.layout.check_box, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		}
		else {
			holder = (CheckBoxViewHolder) convertView.getTag();
		}
		// Set before setChecked so that the shared listener, which finds the item through the
		// checkbox tag, sees the item this row now shows.
		holder.item = item;
		
		holder.checkBox.setText(item.label);
		holder.checkBox.setTag(holder);
		holder.checkBox.setChecked(checkedIds.contains(item.id));
		if(checkChangeListener != null) {
			holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
		}
		return convertView;
	}

}
