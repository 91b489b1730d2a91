/*
 * Dispatches clicks on the group edit screen: the title bar's right image opens a dropdown whose
 * only entry is handled by GroupDropdownListener. The other views route by id to the background
 * picker, the face picker, the group map screen started with request code 100, or save.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.BaiduMapByGroupActivity;
import com.lordalor.chatbar.dialog.DropDownMenu;

final class EditGroupClickListener implements View.OnClickListener {
	final EditGroudActivity activity;

	EditGroupClickListener(EditGroudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.showRightImage()) {
			// Index 0 of this array is the position GroupDropdownListener maps to
			// confirmDismissGroup.
			final String[] items = { "解散该群" };

			// 显示菜单
			DropDownMenu
					.create(activity, items, new GroupDropdownListener(this))
					.showAsDropDown(activity.showRightImage(), 0, 0);
		}
		switch (view.getId()) {
		case R.id.iv_background:
			 ChoiceGroupBackgroundActivity.startGroupBackgroundPicker(activity);
			break;
		case R.id.container_face:
			 ChoiceGroupBackgroundActivity.startGroupFacePicker(activity);
			break;
		case R.id.container_location:
			activity.startActivityForResult(new Intent(activity,
					BaiduMapByGroupActivity.class), 100);
			break;
		case R.id.btn_save:
			activity.save();
			break;
		}

	}
}
