/*
 * Handles the server reply to an unfollow request by flagging the contacts list for refresh and
 * showing the message. When ret is 1 it marks the viewed user as not followed, takes one from the
 * fan count, and updates the button and fan label directly, with no full redraw. Any other ret
 * shows the message again through the application context.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/** 取消关注请求响应 */
class UnattentionCallback extends ResultResponseHandler
{
	final UserCenterActivity owner;

	UnattentionCallback(UserCenterActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		ContactsFragment.refreshOnResume = true;
		try {
			ToastUtils.showToast(owner, result.msg, Toast.LENGTH_SHORT);
			if (result.ret == 1) {
				owner.viewedUser.setAttention("0");
				owner.attentionButton.setText("关注");
				owner.setButtonTopDrawable(owner.attentionButton, R.drawable.bottom_menu_drawable_top_attentioned);
				// The count is lowered locally with no lower bound, relying on the server having
				// accepted the unfollow.
				owner.viewedUser.setFans(owner.viewedUser.getFans() - 1);
				owner.fansCountText.setText("粉丝  " + owner.viewedUser.getFans());
			} else {
				ToastUtils.showToast(owner.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
