package com.lordalor.chatbar.view.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Base of the wheel adapters that show each item as text, in a given item layout or a plain centred text view. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected final Context context;
	private int itemResourceId;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** Sets the layout inflated for each item; its text goes into the layout's first text view. */
	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount())
			return null;
		if (convertView == null)
			convertView = newView(parent);
		TextView text = findText(convertView);
		if (text != null)
			text.setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = newView(parent);
		TextView text = findText(convertView);
		if (text != null)
			text.setText("");
		return convertView;
	}

	private View newView(ViewGroup parent) {
		View view = itemResourceId != 0 ? LayoutInflater.from(context).inflate(itemResourceId, parent, false) : null;
		if (findText(view) != null)
			return view;
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(0, pad, 0, pad);
		text.setTextSize(18);
		return text;
	}

	private static TextView findText(View view) {
		if (view instanceof TextView)
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) view).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
