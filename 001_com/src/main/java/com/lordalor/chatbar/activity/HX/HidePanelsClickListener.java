/*
 * Closes the more panel, the emoticon panel and the button container together, and resets the
 * emoticon toggle to its unselected icon.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class HidePanelsClickListener
    implements android.view.View.OnClickListener
{

    final ChatGroupActivity activity;

    HidePanelsClickListener(ChatGroupActivity chatGroupActivity)
    {
        super();
        activity = chatGroupActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.morePanel.setVisibility(View.GONE);
        activity.emoticonsNormalIcon.setVisibility(View.VISIBLE);
        // The checked icon is made INVISIBLE, not GONE, so it keeps its layout space.
        activity.emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
        activity.faceContainer.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
    }
}
