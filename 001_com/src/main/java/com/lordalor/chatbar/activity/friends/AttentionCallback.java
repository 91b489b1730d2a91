/*
 * Handles the server reply to a follow request made from a profile screen. On success it flags the
 * contacts list for refresh and shows the server message. When ret is 1 it marks the viewed user
 * as followed and not blacklisted, adds one fan, and sends message 101 to the screen's handler for
 * a redraw. Error replies and network failures only show a toast.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

/** 关注请求响应 */
class AttentionCallback extends ResultResponseHandler
{
	final UserCenterActivity owner;

	AttentionCallback(UserCenterActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		// This is set before the ret check, so the contacts list refreshes on resume even when the
		// server refused the follow.
		ContactsFragment.refreshOnResume = true;
		try {
			ToastUtils.showToast(owner, result.msg, Toast.LENGTH_SHORT);
			if (result.ret == 1) {
				// Following a user also clears the local blacklist flag, which matches the
				// blacklist removal that can come before this request.
				owner.viewedUser.setInmyblacklist("0");
				owner.viewedUser.setAttention("1");
				owner.attentionButton.setText("已关注");
				owner.setButtonTopDrawable(owner.attentionButton, R.drawable.bottom_menu_drawable_top_attention);
				owner.viewedUser.setFans(owner.viewedUser.getFans() + 1);
				owner.fansCountText.setText("粉丝  " + owner.viewedUser.getFans());
				
				// Message 101 is the code that UserCenterHandler handles as a full profile redraw
				// from viewedUser, so the fields above must be updated first.
				owner.handler.sendEmptyMessage(101);
			}
		} catch (Exception e) {
			// An exception while updating the views is only logged, and the reply still counts as
			// handled.
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(owner.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable)
	{
		ToastUtils.showToastRes(owner.getApplicationContext(), R.string.unknown_host);
	}
}
