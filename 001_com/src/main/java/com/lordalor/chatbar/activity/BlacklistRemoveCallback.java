/*
 * Handles the server reply to a request removing one user from the blacklist. On ret 1 it clears
 * the loading state, removes the uid from the EaseMob contact blacklist, drops the UserInfo from
 * the activity's blackList and refreshes the adapter. Any other ret shows the server's msg.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class BlacklistRemoveCallback extends ResultResponseHandler {
	private final UserInfo userInfo;

	/**
	 * Clears requesting so another remove can start, and hides the progress bar and dialog.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		activity.blacklistProgressBar.setVisibility(View.GONE);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.requesting = false;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		if (result.ret == 1) {
			try {
				// The loading state is cleared before the EaseMob call, so it is reset even if
				// that call throws.
				activity.requesting = false;
				activity.blacklistProgressBar.setVisibility(View.GONE);
				if (activity.dialog != null) {
					activity.dialog.dismiss();
				}
				String uid = userInfo.getUid();
				// If this throws, the catch shows the exception message and the entry stays in
				// blackList, because the remove and refresh below are skipped.
				EMContactManager.getInstance().deleteUserFromBlackList(uid);
				ToastUtils.showToast(activity.getApplicationContext(), "操作成功!",
						Toast.LENGTH_SHORT);
				activity.blackList.remove(userInfo);
				activity.adapter.notifyDataSetChanged();
			} catch (EaseMobException e) {
				e.printStackTrace();
				ToastUtils.showToast(activity.getApplicationContext(),
						e.getMessage(), Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), result.msg,
					Toast.LENGTH_SHORT);
		}
		return true;
	}

	BlacklistRemoveCallback(BackListActivity activity,
			final UserInfo userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	final BackListActivity activity;
}
