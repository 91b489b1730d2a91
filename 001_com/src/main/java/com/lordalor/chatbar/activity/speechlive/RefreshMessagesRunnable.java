/*
 * Runnable with the same body as LoadMessagesRunnable: it reloads the activity's message adapter.
 */
package com.lordalor.chatbar.activity.speechlive;

final class RefreshMessagesRunnable implements Runnable
{
	final ChatChannelActivity activity;
	
	RefreshMessagesRunnable(ChatChannelActivity activity) {
		this.activity = activity;
	}
	
	public final void run()
	{
		activity.messageAdapter.refreshMessages();
	}
}
