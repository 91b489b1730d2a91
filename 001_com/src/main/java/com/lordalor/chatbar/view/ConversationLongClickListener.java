/*
 * Long-press handler that offers to delete a conversation, skipping the team and assistant
 * entries.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

public final class ConversationLongClickListener implements AdapterView.OnItemLongClickListener{

	final ConversationListPanel panel;

	public ConversationLongClickListener(ConversationListPanel panel){
		this.panel = panel;
	}
	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id)
	{
		boolean handled = false;
		// Rows are offset by one from the list; a null user name also qualifies, and returning
		// true consumes the long press so no click follows.
		if(panel.conversations.get(position-1).getUserName()==null||!"时时宝团队".equals(panel.conversations.get(position-1).getUserName())&&!"聊天助手".equals(panel.conversations.get(position-1).getUserName()))
		{
			new DeleteConversationDialog(this, panel.activity, "确定要删除此聊天记录", position)
					.show();
			handled = true;
		}

		return handled;
	}
}
