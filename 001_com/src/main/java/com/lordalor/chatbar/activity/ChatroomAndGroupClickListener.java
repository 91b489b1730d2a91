/*
 * Handles taps on this activity's header and tab buttons. The right header image opens a
 * three-entry drop-down menu whose picks go to MenuSelectListener. The three tab buttons move the
 * pager to pages 0, 1 and 2 and then refresh the checked state.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.dialog.DropDownMenu;

final class ChatroomAndGroupClickListener implements View.OnClickListener {
	final ChatroomAndGroupActivity activity;

	ChatroomAndGroupClickListener(ChatroomAndGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == this.activity.showRightImage()) {
			// The order of these labels sets the positions 0, 1 and 2 that MenuSelectListener
			// switches on, so the two must change together.
			String[] menus = new String[]{"创建群组", "查找群组", "消息设置"};
			DropDownMenu.create(this.activity, menus, new MenuSelectListener(this)).showAsDropDown(this.activity.showRightImage(), 0, 0);
			return;
		}
		switch (v.getId()) {
		case R.id.rb_nearby:
			this.activity.viewPager.setCurrentItem(0);
			// Button checks are updated after the page moves, so they match the new current item.
			this.activity.updateTabChecks();
			return;
		case R.id.rb_hot:
			this.activity.viewPager.setCurrentItem(1);
			this.activity.updateTabChecks();
			return;
		case R.id.rb_my:
			this.activity.viewPager.setCurrentItem(2);
			this.activity.updateTabChecks();
			return;
		default:
			return;
		}
	}
}
