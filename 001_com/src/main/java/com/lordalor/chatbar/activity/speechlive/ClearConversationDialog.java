/*
 * Confirmation dialog for emptying the group chat: confirming clears the SDK conversation for
 * activity.groupId and then refreshes the adapter, while cancelling only dismisses.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ClearConversationDialog extends ConfirmDialog
{
	final ChatChannelActivity activity;
	
	ClearConversationDialog(ChatChannelActivity activity, Context context, CharSequence message)
	{
		super(context, message);
		this.activity = activity;
	}
	
	@Override
	public final boolean onPositiveClick(ConfirmDialog dialog)
	{
		// Same clear-then-refresh order as ChatMessageHandler's code 2.
		EMChatManager.getInstance().clearConversation(activity.groupId);
		activity.messageAdapter.refreshMessages();
		
		dialog.dismiss();
		return false;
	}
	
	@Override
	public final boolean onNegativeClick(ConfirmDialog dialog)
	{
		dialog.dismiss();
		return false;
	}
	
}
