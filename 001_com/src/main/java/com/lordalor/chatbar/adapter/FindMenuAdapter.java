/*
 * Drives the discovery menu ListView. It takes the default menu items, inserts two dividers, and
 * keeps a visible list rebuilt from each item's saved visibility. A divider is dropped when no
 * visible item has been added since the last divider. Item rows route taps through this adapter to
 * FindMenuItem.launch. Every notifyDataSetChanged rebuilds the list before notifying, then re-runs
 * the list height helper.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public final class FindMenuAdapter extends BaseAdapter implements View.OnClickListener {

	/**分割线布局*/
	private final byte typeDivider = 1;
	/**正常显示的item*/
	private final byte typeItem = 0;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance launches items from the activity given to the most recently
	 * constructed adapter.
	 */
	private static Activity hostActivity;
	private ListView listView;
	private int lastHeaderPosition;
	
	private List<FindMenuItem> allItems;
	private List<FindMenuItem> visibleItems = new ArrayList<FindMenuItem>();
	
	private FindMenuAdapter(Activity activity, ListView listView) {
		hostActivity = activity;
		this.listView = listView;
		inflater = LayoutInflater.from(activity);
		
		List<FindMenuItem> items = FindMenuItem.defaultItems();
		// 添加两个分割线
		items.add(2, new FindMenuItem());
		items.add(5, new FindMenuItem());
		allItems = items;
		
		rebuildVisibleItems();
	}

	public static FindMenuAdapter create(Activity activity, ListView listView) {
		FindMenuAdapter adapter = new FindMenuAdapter(activity, listView);
		// setAdapter runs before the height helper so the helper sees this adapter's rows.
		listView.setAdapter(adapter);
		ViewUtils2.setListViewHeightBasedOnChildren(listView);
		return adapter;
	}
	
	private void rebuildVisibleItems() {
		visibleItems.clear();
		lastHeaderPosition = -1;
		for (int i = 0; i < allItems.size(); i++) {
			FindMenuItem item = allItems.get(i);
			// Reloading here picks up preference changes on every rebuild.
			item.loadVisibility();
			
			// Trace: with visible [chatroom], size 1 and lastHeaderPosition -1, so 0 > -1 adds the
			// divider at position 1. If nothing visible follows, size 2 gives 1 > 1 and the next
			// divider is skipped.
			if (item.isHeader) {
				// 只在上一个分割线之后已有可见项时才添加分割线
				if (visibleItems.size() - 1 > lastHeaderPosition) {
					lastHeaderPosition = visibleItems.size();
					visibleItems.add(item);
				}
			} else if (item.visible) {
				visibleItems.add(item);
			}
		}
	}
	
	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return visibleItems.get(position).isHeader ? typeDivider : typeItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		FindMenuViewHolder holder;
		FindMenuItem item = (FindMenuItem) getItem(position);
		
		if (convertView == null) {
			holder = new FindMenuViewHolder(this);
			switch (type) {
			case typeDivider:
				convertView = inflater.inflate(R.layout.divider_bold, parent, false);
				break;
				
			case typeItem:
				convertView = inflater.inflate(R.layout.item_find, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.text = (TextView) convertView.findViewById(R.id.tv_text);
				// onClick reads holder.item, which getView sets on visible item rows.
				convertView.setOnClickListener(this);
				break;
			}
			
			// Divider holders keep a null icon and text; only item rows read them.
			convertView.setTag(holder);
		} else
			holder = (FindMenuViewHolder) convertView.getTag();
		
		switch (type) {
		case typeItem:
			if (item.visible) {
				holder.item = item;
				holder.icon.setImageResource(item.iconRes);
				holder.text.setText(item.title);
				convertView.setVisibility(View.VISIBLE);
			} else {
				convertView.setVisibility(View.GONE);
			}
			break;
			
		case typeDivider:
			convertView.setVisibility(View.VISIBLE);
			break;
		}
		
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public void notifyDataSetChanged() {
		rebuildVisibleItems();
		super.notifyDataSetChanged();
		ViewUtils2.setListViewHeightBasedOnChildren(listView);
	}

	@Override
	public void onClick(View view) {
		FindMenuViewHolder holder = (FindMenuViewHolder) view.getTag();
		FindMenuItem item = holder.item;
		item.launch(hostActivity);
	}
}
