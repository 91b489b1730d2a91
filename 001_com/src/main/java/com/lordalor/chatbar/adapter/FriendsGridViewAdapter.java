package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Grid of users on a page of ViewPagerTodayStarAdapter: square avatar with the nickname under it. */
final class FriendsGridViewAdapter extends BaseAdapter {
	private List<UserInfo> data;
	private final Context context;
	private final int columnsNum;
	private final int itemSpacing;

	FriendsGridViewAdapter(List<UserInfo> data, Context context, int columnsNum, int itemSpacing) {
		this.data = data;
		this.context = context;
		this.columnsNum = columnsNum;
		this.itemSpacing = itemSpacing;
	}

	void setData(List<UserInfo> data) {
		this.data = data;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			int width = parent.getWidth() > 0 ? (parent.getWidth() - itemSpacing * (columnsNum - 1)) / Math.max(1, columnsNum)
					: context.getResources().getDisplayMetrics().widthPixels / Math.max(1, columnsNum);
			ImageView avatar = new ImageView(context);
			avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(avatar, new LinearLayout.LayoutParams(width, width));
			TextView name = new TextView(context);
			name.setSingleLine(true);
			name.setGravity(Gravity.CENTER);
			cell.addView(name, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			cell.setLayoutParams(new AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		UserInfo user = data.get(position);
		ImageLoader.getInstance().displayImage(user.getMiddleface(), (ImageView) cell.getChildAt(0));
		((TextView) cell.getChildAt(1)).setText(user.getNickname());
		return cell;
	}
}
