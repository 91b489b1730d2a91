/*
 * Runs when the gift slide-out animation ends and hides the gift image, text, button layout and
 * icon, reaching the activity through the listener's handler.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.view.View;

final class HideViewsRunnable implements Runnable
{
	final SlideAnimationListener listener;
	
	HideViewsRunnable(SlideAnimationListener listener)
	{
		this.listener = listener;
	}
	
	public void run()
	{
		this.listener.handler.activity.giftImage.setVisibility(View.GONE);
		this.listener.handler.activity.giftText.setVisibility(View.GONE);
		this.listener.handler.activity.giftButtonLayout.setVisibility(View.GONE);
		this.listener.handler.activity.giftIcon.setVisibility(View.GONE);
	}
}
