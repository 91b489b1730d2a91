/*
 * Click handler that opens the chat assistant screen; the intent is built and started from the
 * activity held by the shared conversation list panel.
 */
package com.lordalor.chatbar.view;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.activity.ChatroomAssistantActivity;

public final class AssistantClickListener implements View.OnClickListener{

	final ConversationListPanel panel;

	public AssistantClickListener(ConversationListPanel panel){
		this.panel = panel;
	}
	@Override
	public final void onClick(final View view)
	{
		final Intent intent = new Intent(panel.activity,
				ChatroomAssistantActivity.class);
		panel.activity.startActivity(intent);
	}
}
