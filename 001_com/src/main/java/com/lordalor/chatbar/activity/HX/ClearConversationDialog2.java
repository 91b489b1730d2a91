/*
 * Confirmation dialog whose positive button closes the dialog, clears the EaseMob conversation
 * with the chat partner and returns false. The negative button only returns true.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ClearConversationDialog2 extends ConfirmDialog {
	final ChatSettingActivity activity;

	ClearConversationDialog2(ChatSettingActivity activity,
			Context context, CharSequence msg) {
		super(context, msg);
		this.activity = activity;
	}

	@Override
	public final boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		EMChatManager.getInstance().clearConversation(this.activity.chatUser.getUid());
		return false;
	}

	@Override
	public final boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
