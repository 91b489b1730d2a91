package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.activity.SearchGroupActivity;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.dialog.MenuItemClickListener;

/** The title's more button of GroupsActivity: a menu to create or search a group. */
final class MoreClickListener implements View.OnClickListener, MenuItemClickListener {
	final GroupsActivity activity;

	MoreClickListener(GroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.moreMenu == null)
			activity.moreMenu = DropDownMenu.create(activity, new String[] { "创建群组", "查找群组" }, this);
		activity.moreMenu.showAsDropDown(v, 0, 0);
	}

	@Override
	public final void onItemClick(int position) {
		if (position == 0)
			activity.startActivity(new Intent(activity, CreateGroupsActivity.class));
		else
			SearchGroupActivity.start(activity);
	}
}
