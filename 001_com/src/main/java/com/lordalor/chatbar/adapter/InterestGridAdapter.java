/*
 * Binds a list of interests to check boxes, each box checked when its id is in the selected-id
 * set, and passes every toggle to an outside listener that can veto it. The adapter only reads
 * that set and never changes it.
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

public class InterestGridAdapter extends BaseAdapter {

	private Context context;
	private List<Interest> list;
	private LayoutInflater layoutInflater;
	private OnCheckedChangeListener mOnCheckedChangeListener;

	// 选中的id
	private Set<Integer> checked;

	public InterestGridAdapter(Context context, List<Interest> list,
			Set<Integer> checked,
			OnCheckedChangeListener mOnCheckedChangeListener) {
		super();
		this.context = context;
		this.list = list;
		this.checked = checked;
		this.mOnCheckedChangeListener = mOnCheckedChangeListener;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Interest item = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.check_box, parent, false);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.interest = item;
		
		viewHolder.checkBox.setText(item.name);
		// The box carries its holder as its tag so that the one shared listener can find the
		// interest bound to that box.
		viewHolder.checkBox.setTag(viewHolder);
		// This checks or clears the box to match the selected set.
		viewHolder.checkBox.setChecked(checked.contains(item.id));
		
		// On a recycled row this listener is already attached, so the setChecked call above also
		// reaches it, with the holder already pointing at the new item.
		if (onCheckedChangeListener!= null){
			viewHolder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
		}
		return convertView;
	}

	class ViewHolder {
		public CheckBox checkBox;
		public Interest interest;
	}
	
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
			// A true return from the outside listener vetoes the change: the box is cleared, and
			// clearing it fires this method again with isChecked false.
			if(mOnCheckedChangeListener != null && mOnCheckedChangeListener.onCheckedChange(viewHolder.interest, isChecked)){
				buttonView.setChecked(false);
			}
		}
	};

	public static class Interest {
		public int id;
		public String name;
	}
	
	public interface OnCheckedChangeListener {
		public boolean onCheckedChange(Interest interest, boolean checked);
	}
}
