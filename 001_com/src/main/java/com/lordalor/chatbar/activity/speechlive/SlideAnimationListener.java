/*
 * Listener for the gift slide-out animation: it shows the gift image on start and hides all gift
 * views on end, each through runOnUiThread on the handler's activity.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener
{
	final ChatMessageHandler handler;
	
	SlideAnimationListener(ChatMessageHandler messageHandler)
	{
		handler = messageHandler;
	}
	
	public void onAnimationEnd(Animation animation)
	{
		handler.activity.runOnUiThread(new HideViewsRunnable(this));
	}
	
	public void onAnimationRepeat(Animation animation)
	{
	}
	
	public void onAnimationStart(Animation animation) {
		handler.activity.runOnUiThread(new ShowViewRunnable(this));
	}
}
