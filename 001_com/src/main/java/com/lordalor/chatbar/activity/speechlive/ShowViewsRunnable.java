/*
 * Makes the gift button layout and the gift icon visible. As a Runnable it can be posted to run
 * later.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.view.View;

final class ShowViewsRunnable implements Runnable {
	
	final ChatChannelActivity activity;
	
	ShowViewsRunnable(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.giftButtonLayout.setVisibility(View.VISIBLE);
		activity.giftIcon.setVisibility(View.VISIBLE);
	}
}
