/*
 * Lists background groups, one row per inner list, with a title taken from the group's first item
 * and a two-column GridView of that group. Each recycled row keeps one nested
 * ChoiceIndividualBackgroundGridViewAdapter, made on first bind and fed the new group through
 * setData later. Taps in any grid reach this adapter's onClick and go on to the
 * OnBackgroundChoicedListener given to the constructor.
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

public class ChoiceIndividualBackgroundAdapter extends BaseAdapter implements ChoiceIndividualBackgroundGridViewAdapter.OnImageClickListener {

	private Context context;
	private LayoutInflater inflater;
	private List<List<Background>> data;
	/**
	 * Used both for the grid's column count and by the nested adapter.
	 */
	private int columnsNum = 2;
	private OnBackgroundChoicedListener mOnBackgroundChoicedListener;

	public ChoiceIndividualBackgroundAdapter(Context context, List<List<Background>> data,
			OnBackgroundChoicedListener onBackgroundChoicedListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.mOnBackgroundChoicedListener = onBackgroundChoicedListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public TextView textView;
		public GridView gridView;
		public ChoiceIndividualBackgroundGridViewAdapter baseAdapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// data must be non-null here and in getCount.
		List<Background> item = data.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choice_individual_background_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
			viewHolder.gridView = (GridView) convertView.findViewById(R.id.gridView);
			viewHolder.gridView.setNumColumns(columnsNum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty group leaves the row's title and grid as a recycled view last had them.
		if (item != null && item.size() != 0) {
			viewHolder.textView.setText(item.get(0).getType());
			if (viewHolder.baseAdapter == null) {
				// The nested adapter gets this adapter as its click listener and the grid it is
				// attached to.
				viewHolder.baseAdapter = new ChoiceIndividualBackgroundGridViewAdapter(context, item, columnsNum, this, viewHolder.gridView);
				viewHolder.gridView.setAdapter(viewHolder.baseAdapter);
			} else {
				viewHolder.baseAdapter.setData(item);
				viewHolder.baseAdapter.notifyDataSetChanged();
			}
		}
		return convertView;
	}

	@Override
	public void onClick(Background background) {
		// A null listener makes taps do nothing.
		if (mOnBackgroundChoicedListener != null) {
			mOnBackgroundChoicedListener.onBackgroundChoiced(background);
		}
	}

	public interface OnBackgroundChoicedListener {
		public void onBackgroundChoiced(Background background);
	}
}
