/*
 * Confirmation dialog for clearing a group chat. Cancel only closes the dialog; confirm clears the
 * group's conversation, refreshes the chat adapter and then closes.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ClearConversationDialog extends ConfirmDialog {
	final ChatGroupActivity activity;

	ClearConversationDialog(ChatGroupActivity activity,
			Context context, CharSequence title) {
		super(context, title);
		this.activity = activity;
	}

	@Override
	public final boolean onNegativeClick(ConfirmDialog diag) {
		diag.dismiss();
		return false;
	}

	@Override
	public final boolean onPositiveClick(ConfirmDialog diag) {
		// The conversation is cleared before refreshMessages, so the adapter reloads the history
		// after the clear.
		EMChatManager.getInstance().clearConversation(this.activity.groupId);
		this.activity.chatAdapter.refreshMessages();
		diag.dismiss();
		return false;
	}
}
