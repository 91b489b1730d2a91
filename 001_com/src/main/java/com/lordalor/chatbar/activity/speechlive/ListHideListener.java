package com.lordalor.chatbar.activity.speechlive;

import android.view.View;

import com.lordalor.chatbar.R;

final class ListHideListener implements com.jeremyfeinstein.slidingmenu.lib.o {
	
	final ChatChannelActivity activity;
	
	ListHideListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	// sliding menu callback: hides the list
	@Override
	public final void a()
	{
		// GONE, so the list also gives up its layout space.
		activity.findViewById(R.id.list).setVisibility(View.GONE);
	}
}
