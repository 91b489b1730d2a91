/*
 * Runs when the gift slide-out animation starts and makes the gift image visible for its duration.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.view.View;

final class ShowViewRunnable implements Runnable
{
	final SlideAnimationListener listener;
	
	ShowViewRunnable(SlideAnimationListener listener)
	{
		this.listener = listener;
	}
	
	public void run()
	{
		this.listener.handler.activity.giftImage.setVisibility(View.VISIBLE);
	}
}
