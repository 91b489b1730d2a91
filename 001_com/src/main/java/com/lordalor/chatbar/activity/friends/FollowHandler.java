/*
 * Handles the server reply to a follow request from FriendsInfoActivity. Error replies and
 * transport failures only show a toast. A success reply flags the contacts list for refresh. When
 * ret is 1 it marks the user as followed and not blacklisted, raises the fan count in the model
 * and the view, and sends a greeting.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class FollowHandler extends ResultResponseHandler {
	final FriendsInfoActivity activity;

	FollowHandler(final FriendsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		// This is set before the ret check, so the contacts list reloads even when the server
		// refuses the follow.
		ContactsFragment.refreshOnResume = true;
		try {
			ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
			if (1 == result.ret) {
				activity.userInfo.setInmyblacklist("0");
				activity.userInfo.setAttention("1");
				activity.attentionButton.setText("取消关注");
				activity.userInfo.setFans(activity.userInfo.getFans() + 1);
				activity.personalDataView.setFansNum(activity.userInfo.getFans());
				activity.sendAttentionGreeting();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
