/*
 * Runnable that reloads the activity's message adapter when run, the same call ChatMessageHandler
 * makes after clearing.
 */
package com.lordalor.chatbar.activity.speechlive;

final class LoadMessagesRunnable implements Runnable
{
	final ChatChannelActivity activity;
	
	LoadMessagesRunnable(ChatChannelActivity activity) {
		this.activity = activity;
	}
	
	public final void run()
	{
		activity.messageAdapter.refreshMessages();
	}
}
