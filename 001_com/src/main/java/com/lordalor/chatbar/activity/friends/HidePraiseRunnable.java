/*
 * Hides the praise pop-up text on the profile screen; PraiseCallback posts it to run one second
 * after showing that text.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

class HidePraiseRunnable implements Runnable
{
	final PraiseCallback parent;

	HidePraiseRunnable(PraiseCallback praiseCallback)
	{
		parent = praiseCallback;
	}
	
	@Override
	public void run() {
		parent.owner.oneText.setVisibility(View.GONE);
	}
}
