/*
 * On click, collapses the more panel, the emoticon panel and the button container, and shows the
 * normal emoticon icon again. It is ChatTouchListener's reset without hiding the keyboard.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.view.View;

final class ResetViewsClickListener implements View.OnClickListener {
	
	final ChatChannelActivity activity;
	
	ResetViewsClickListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.moreView.setVisibility(View.GONE);
		activity.emoticonsNormal.setVisibility(View.VISIBLE);
		activity.emoticonsChecked.setVisibility(View.INVISIBLE);
		activity.faceContainer.setVisibility(View.GONE);
		activity.buttonContainer.setVisibility(View.GONE);
	}
}
