/*
 * Click handler that opens the team chat through TeamChatActivity.start, using the panel's
 * activity as the starting context.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.activity.TeamChatActivity;

public final class TeamChatClickListener implements View.OnClickListener
{

	final ConversationListPanel panel;

	public TeamChatClickListener(ConversationListPanel panel){
		this.panel = panel;
	}

	@Override
	public final void onClick(final View view)
	{
		TeamChatActivity.start(panel.activity);
	}
}
