/*
 * On click, hides the more panel and the face and button containers, and resets the emoticon
 * toggle to its normal icon.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class PanelSwitchClickListener implements View.OnClickListener {
	PanelSwitchClickListener(ChatActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		activity.moreLayout.setVisibility(View.GONE);
		activity.emoticonsNormalIcon.setVisibility(View.VISIBLE);
		// INVISIBLE, unlike GONE, keeps the checked icon's space in the layout.
		activity.emoticonsCheckedIcon.setVisibility(View.INVISIBLE);

		activity.faceContainer.setVisibility(View.GONE);
		activity.buttonContainer.setVisibility(View.GONE);
	}

	final ChatActivity activity;
}
