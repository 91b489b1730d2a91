package com.lordalor.chatbar.view.list.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/** List adapter that shows several adapters one after another, in the order they were added. */
public class HeaderAdapter extends BaseAdapter {
	private final List<ListAdapter> adapters = new ArrayList<ListAdapter>();
	private final DataSetObserver observer = new DataSetObserver() {
		public void onChanged() {
			notifyDataSetChanged();
		}

		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public void addAdapter(ListAdapter adapter) {
		adapters.add(adapter);
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int total = 0;
		for (ListAdapter a : adapters)
			total += a.getCount();
		return total;
	}

	@Override
	public Object getItem(int position) {
		for (ListAdapter a : adapters) {
			if (position < a.getCount())
				return a.getItem(position);
			position -= a.getCount();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		for (ListAdapter a : adapters) {
			if (position < a.getCount())
				return a.getItemId(position);
			position -= a.getCount();
		}
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		int total = 0;
		for (ListAdapter a : adapters)
			total += a.getViewTypeCount();
		return Math.max(1, total);
	}

	@Override
	public int getItemViewType(int position) {
		int typeOffset = 0;
		for (ListAdapter a : adapters) {
			if (position < a.getCount()) {
				int type = a.getItemViewType(position);
				return type < 0 ? type : typeOffset + type;
			}
			position -= a.getCount();
			typeOffset += a.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		for (ListAdapter a : adapters) {
			if (position < a.getCount())
				return a.isEnabled(position);
			position -= a.getCount();
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (ListAdapter a : adapters) {
			if (position < a.getCount())
				return a.getView(position, convertView, parent);
			position -= a.getCount();
		}
		return null;
	}
}
