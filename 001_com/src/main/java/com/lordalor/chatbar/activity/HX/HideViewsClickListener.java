/*
 * On click, collapses the chat input's extra panels: the more, face and button containers go away,
 * and the emoticon toggle goes back to its normal icon. The checked icon is made invisible rather
 * than gone, so it keeps its space.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class HideViewsClickListener implements View.OnClickListener
{
	final CharRoomActivity activity;

	HideViewsClickListener(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.moreContainer.setVisibility(View.GONE);
		activity.emoticonsNormalButton.setVisibility(View.VISIBLE);
		activity.emoticonsCheckedButton.setVisibility(View.INVISIBLE);
		activity.faceContainer.setVisibility(View.GONE);
		activity.buttonContainer.setVisibility(View.GONE);
	}
}
