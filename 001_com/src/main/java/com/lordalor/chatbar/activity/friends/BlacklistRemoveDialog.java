/*
 * A confirmation dialog for a blacklisted profile: on the positive button it removes the viewed
 * user from the EaseMob blacklist, then sends the follow request through the owning screen.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Context;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.dialog.ConfirmDialog;

/** 将用户从黑名单中移除的确认对话框 */
class BlacklistRemoveDialog extends ConfirmDialog {
	
	final UserCenterActivity owner;

	BlacklistRemoveDialog(UserCenterActivity activity, Context context, CharSequence title) {
		super(context, title);
		this.owner = activity;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		
		String username = owner.viewedUser.getUid();
		try {
			// A failed removal is only logged, and sendAttention below still runs.
			EMContactManager.getInstance().deleteUserFromBlackList(username);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		owner.sendAttention();
		
		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
