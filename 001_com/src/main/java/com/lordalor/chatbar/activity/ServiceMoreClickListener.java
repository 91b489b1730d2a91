package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.BacklistDialog;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.dialog.MenuItemClickListener;
import com.lordalor.chatbar.util.LoginUtils;

/** The more button of ServiceInfoActivity: a menu whose one item reports the service. */
final class ServiceMoreClickListener implements View.OnClickListener, MenuItemClickListener {
	final ServiceInfoActivity activity;

	ServiceMoreClickListener(ServiceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DropDownMenu.create(activity, new String[] { "举报" }, this).showAsDropDown(activity.showRightImage(), 0, 0);
	}

	@Override
	public void onItemClick(int position) {
		if (position == 0 && LoginUtils.checkLogin(activity)) {
			UserInfo owner = new UserInfo();
			owner.setUid(activity.serviceBean.uid);
			new BacklistDialog(activity, owner, Integer.parseInt(activity.serviceId)).show();
		}
	}
}
