/*
 * Handles clicks on the dynamic activity's header. A tap on the title or the right image while tab
 * index 2 is shown opens a radio drop-down, preselected with that tab's anonymous state, and
 * returns. Otherwise the view id decides: the right button opens the publish menu, the background
 * image opens a menu only on tab 1, and the avatar opens a screen picked by the "startType" intent
 * extra.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.dialog.RadioPopupMenu;

final class DynamicHeaderClickListener implements View.OnClickListener
{
	final HotMutiDynamicActivity	activity;

	DynamicHeaderClickListener(HotMutiDynamicActivity activity)
	{
		this.activity = activity;

	}

	public final void onClick(View v)
	{
		int currentTab = activity.viewPager.getCurrentItem();

		if ((v == activity.titleLayout) || (v == activity.showRightImage()))
		{
			switch (currentTab)
			{
			case 2:
				RadioPopupMenu.create(activity, new String[] { "", "" }, activity.anonymousStates[activity.viewPager.getCurrentItem()],
						new HeaderSelectListener(this), 0).showAsDropDown(activity.titleLayout, 0, -15);
				return;
			}

		}

		switch (v.getId())
		{
		case R.id.img_myRightBtn:
			activity.showPublishMenu();
			break;
		case R.id.img_dynamicHead_bg:
			switch (currentTab)
			{
			case 1:
				new MenuDialog(activity, new String[] { "" }, new BackgroundDialogListener(this)).show();
				break;
			}
			break;
		case R.id.img_dynamicHead_avatar:
			// A startType of 1 reopens this activity for the stored user, 2 opens the user center
			// for groupId, and other values do nothing.
			switch (activity.getIntent().getIntExtra("startType", 0))
			{
			case 1:
				HotMutiDynamicActivity.start(activity, activity.userInfo.getUid(), activity.userInfo.getNickname(), activity.userInfo.getMiddleface(), activity.userInfo.getBackground());
				break;
			case 2:
				UserCenterActivity.launch(activity, activity.groupId + "");
				break;
			}

			break;

		}
	}
}
