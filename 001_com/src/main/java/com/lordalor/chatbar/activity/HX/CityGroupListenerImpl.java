package com.lordalor.chatbar.activity.HX;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.entity.Taguser;
import com.lordalor.chatbar.util.Const;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Grid adapter of the group details page: each member's avatar and group nickname. */
final class CityGroupListenerImpl extends BaseAdapter {
	final GroupDetailsActivity activity;
	final List<Taguser> users;
	boolean editMode;

	CityGroupListenerImpl(GroupDetailsActivity activity, List<Taguser> users) {
		this.activity = activity;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Taguser getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout item = (LinearLayout) convertView;
		if (item == null) {
			item = new LinearLayout(activity);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			item.addView(new ImageView(activity), new LinearLayout.LayoutParams(activity.drawableWidth, activity.drawableHeight));
			item.addView(new TextView(activity));
		}
		Taguser user = users.get(position);
		ImageLoader.getInstance().displayImage(user.middleface, (ImageView) item.getChildAt(0), Const.getCircleOptions());
		((TextView) item.getChildAt(1)).setText(user.tagnick);
		return item;
	}
}
