/*
 * Opens the profile screen of the user tapped in the service list, passing that user and their id.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.bean.UserInfo;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListByServiceCategoryActivity activity;

	ListItemClickListener(ListByServiceCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(
			AdapterView<?> adapterView, View view, int position, long id) {
		// Only clicks from the view with id listView are handled.
		switch (adapterView.getId()) {
			case R.id.listView:
				// List positions are one ahead of users, so position 1 maps to users.get(0).
				// Position 0 would give index -1.
				UserInfo info = activity.users.get(position - 1);
				FriendsInfoActivity.start(activity, info, info.getId());
				break;
			default:
				break;
		}
	}

}
