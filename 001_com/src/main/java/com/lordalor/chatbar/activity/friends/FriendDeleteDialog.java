/*
 * A confirmation dialog whose positive button dismisses it and sends a friend deletion request,
 * with the reply going to FriendDeleteCallback. The callback reads owner through this dialog, so
 * owner must be set in the constructor.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

class FriendDeleteDialog extends ConfirmDialog {
	
	final UserCenterActivity owner;
	
	private final String friendUid;

	public FriendDeleteDialog(UserCenterActivity activity, Context context, CharSequence title, String friendUid) {
		super(context, title);
		this.owner = activity;
		this.friendUid = friendUid;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		// The dialog is dismissed before the request goes out, so the reply is shown only as a
		// toast and a list update.
		FriendsDynamicLogic.deleteFriend(new FriendDeleteCallback(this, friendUid), friendUid);
		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
