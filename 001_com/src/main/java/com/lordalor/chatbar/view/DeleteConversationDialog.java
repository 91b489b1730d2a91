/*
 * Confirmation dialog for deleting the conversation at a given row; confirming removes it from the
 * chat SDK and the panel's list, cancelling only closes the dialog.
 */
package com.lordalor.chatbar.view;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class DeleteConversationDialog extends ConfirmDialog {
	private final int position;
	/**
	 * Long-click listener through which the panel and its conversation list are reached.
	 */
	final ConversationLongClickListener panel;

	DeleteConversationDialog(ConversationLongClickListener clickListener, Context ctx, CharSequence msg, int position)
	{
		super(ctx, msg, false);
		this.panel = clickListener;
		this.position = position;
	}
	@Override
	public final boolean onPositiveClick(final ConfirmDialog dialog)
	{
		// The row is read again at confirm time, using the same minus-one offset as the long-click
		// handler.
		final EMConversation conversation = panel.panel.conversations.get(position-1);
		EMChatManager.getInstance().deleteConversation(conversation.getUserName());
		panel.panel.conversations.remove(conversation);
		panel.panel.adapter.notifyDataSetChanged();
		dialog.dismiss();
		return false;
	}

	@Override
	public final boolean onNegativeClick(final ConfirmDialog dialog)
	{
		dialog.dismiss();
		return false;
	}
}
