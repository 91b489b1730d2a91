/*
 * Handles the server reply to an unfollow request. It flags the contacts list for refresh and
 * shows msg as a toast. When ret is 1 it clears the attention flag, sets the button label and
 * lowers the fan count in the model and the view. Any other ret shows msg a second time.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class UnfollowHandler extends ResultResponseHandler {
	final FriendsInfoActivity activity;

	UnfollowHandler(final FriendsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		ContactsFragment.refreshOnResume = true;
		try {
			ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
			if (1 == result.ret) {
				activity.userInfo.setAttention("0");
				activity.attentionButton.setText("关注");
				activity.userInfo.setFans(activity.userInfo.getFans() - 1);
				activity.personalDataView.setFansNum(activity.userInfo.getFans());
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
