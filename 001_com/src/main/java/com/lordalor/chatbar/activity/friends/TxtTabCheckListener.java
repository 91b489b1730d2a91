/*
 * Switches a profile between its info and service tabs. Only a button becoming checked acts: the
 * service button calls postPagerRefresh and the info button calls postPagerUpdate. Unchecking a
 * button, or any other id, does nothing.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.CompoundButton;

import com.lordalor.chatbar.R;

/**
 * 资料与服务标签切换
 * 
 */
final class TxtTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FriendsInfoActivity activity;

     TxtTabCheckListener(FriendsInfoActivity friendsInfoActivity) {
        activity = friendsInfoActivity;
    }
    @Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.txt_service:
				activity.postPagerRefresh();
				break;
			case R.id.txt_info:
			    activity.postPagerUpdate();
				break;
			default:
				break;
			}
		}
	}
}
