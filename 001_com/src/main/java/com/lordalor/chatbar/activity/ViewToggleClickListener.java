/*
 * Switches the star screen between list and grid layouts on each click, and keeps the current mode
 * in the activity's flag.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

// 列表显示切换按钮
final class ViewToggleClickListener implements View.OnClickListener {
	final StarSoltActivity activity;

	ViewToggleClickListener(StarSoltActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Flag 0 means the list is showing. This click then sets the list icon, shows the grid,
		// hides search and sets the flag to 1. Flag 1 does the reverse. Any other value does
		// nothing.
		if (activity.flag == 0) {
			activity.showRightImage().setImageDrawable(
					activity.getResources().getDrawable(R.drawable.star_list));
			activity.listLayout.setVisibility(View.GONE);
			activity.gridLayout.setVisibility(View.VISIBLE);
			activity.flag = 1;
			// 隐藏搜索
			activity.filterEdit.setVisibility(View.GONE);
		} else if (activity.flag == 1) {
			activity.showRightImage().setImageDrawable(
					activity.getResources().getDrawable(
							R.drawable.star_navigation));
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.gridLayout.setVisibility(View.GONE);
			activity.flag = 0;
			// 显示搜索
			activity.filterEdit.setVisibility(View.VISIBLE);
		}
	}
}
