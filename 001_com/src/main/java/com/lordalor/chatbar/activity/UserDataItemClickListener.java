package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

/**
 * The listener handling clicks on user items.
 * 
 */
final class UserDataItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * <p>
	 * Constructor of <code>UserDataItemClickListener</code>.
	 * </p>
	 */
	UserDataItemClickListener(UserDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is one less than the row position, so row 1 opens item 0.
		UserInfo info = (UserInfo) activity.adapter.getItem(position - 1);
		UserCenterActivity.launch(activity, info.getUid());
	}

	/**
	 * The current activity.
	 */
	final UserDataListActivity activity;
}
