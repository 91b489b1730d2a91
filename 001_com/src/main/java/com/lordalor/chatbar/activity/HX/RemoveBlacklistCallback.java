/*
 * Handles the server reply to a blacklist removal for the current chat partner.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class RemoveBlacklistCallback extends ResultResponseHandler {
    RemoveBlacklistCallback(ChatActivity chatActivity) {
    	this.activity = chatActivity;
    }

	@Override
	public final boolean onSuccess(ResultEntity result) {
		// The uid is read from activity.chatUserInfo when the reply arrives. An EaseMobException
		// from the local blacklist removal is only printed, and success still returns true.
		final String blacklistChatUid = activity.chatUserInfo.getUid();
		try {
			EMContactManager.getInstance().deleteUserFromBlackList(
					blacklistChatUid);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public final boolean onError(ResultEntity error) {
		// A server-side error shows its msg and returns false.
		ToastUtils.showToast(activity.getApplicationContext(),
				error.msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	public final void onFailure(int statusCode,
			Header[] headers, byte[] response, Throwable error) {
		// A failed request, which has no server result, shows the unknown-host string instead.
		ToastUtils.showToastRes(activity.getApplicationContext(),
				R.string.unknown_host);
	}
	
	private final ChatActivity activity;
}
