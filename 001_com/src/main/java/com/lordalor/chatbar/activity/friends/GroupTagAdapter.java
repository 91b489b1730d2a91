/*
 * Adapts a list of group tags into text cells laid out in rows of three. getCount caps the list at
 * maxCount when maxCount is not negative, getRowCount turns that count into rows, and the height
 * of one cell is measured once and cached. Each cell's text view carries its GroupEnttiy as a tag
 * and shares one GroupTagClickListener.
 */
package com.lordalor.chatbar.activity.friends;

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

/**
 * 群标签适配器
 * 
 */
final class GroupTagAdapter extends BaseAdapter {
	final UserCenterActivity userCenter;
	Activity activity;

	/**
	 * -1 means no cap; a value of zero or more limits getCount to at most that many.
	 */
	int maxCount = -1;
	List<GroupEnttiy> groups = new ArrayList<GroupEnttiy>();
	private LayoutInflater inflater;
	private View.OnClickListener itemClickListener = new GroupTagClickListener(this);

	public GroupTagAdapter(final UserCenterActivity userCenterActivity, final Activity activity) {
		userCenter = userCenterActivity;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * 得到某标签
	 */
	private GroupEnttiy getGroupAt(final int position) {
		return groups.get(position);
	}

	public int getRowCount() {
		int count = getCount();
		// Rounds up: 7 tags give 7/3 = 2, plus 1, so 3 rows; 6 tags give 2 rows.
		return count % 3 == 0 ? (count / 3) : (count / 3 + 1);
	}

	private int itemHeight = -1;

	public int getItemHeight() {
		// Inflates a spare cell only while no height is cached. measure(0, 0) passes unspecified
		// specs, so the cell reports its natural height.
		if (itemHeight == -1) {
			View item = inflater.inflate(R.layout.item_group_text, null);
			if (itemHeight == -1) {
				item.measure(0, 0);
				itemHeight = item.getMeasuredHeight();
			}
		}
		return itemHeight;
	}

	@Override
	public int getCount() {
		return maxCount < 0 ? groups.size() : groups.size() > maxCount ? maxCount : groups.size();
	}

	@Override
	public Object getItem(final int position) {

		return getGroupAt(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View converView;
		if (convertView != null) {
			converView = convertView;
		} else {
			converView = inflater.inflate(R.layout.item_group_text, parent, false);
			// The first freshly inflated cell also fills the height cache, so a later
			// getItemHeight call does not need to inflate another cell.
			if (itemHeight == -1) {
				converView.measure(0, 0);
				itemHeight = converView.getMeasuredHeight();
			}
		}
		GroupEnttiy t = getGroupAt(position);
		TextView tagTextView = (TextView) converView.findViewById(R.id.textView);
		// Recycled cells have the listener and tag set again on each call, so a click refers to
		// the tag that is shown now.
		tagTextView.setOnClickListener(itemClickListener);
		tagTextView.setTag(t);
		tagTextView.setText(t.getTagname());// 设置标签

		return converView;
	}
}
