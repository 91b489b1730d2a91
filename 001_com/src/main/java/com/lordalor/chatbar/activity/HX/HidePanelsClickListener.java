package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class HidePanelsClickListener
    implements android.view.View.OnClickListener
{

    final ChatGroupActivity activity;

    HidePanelsClickListener(ChatGroupActivity chatgroupactivity)
    {
        super();
        activity = chatgroupactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.morePanel.setVisibility(8);
        activity.emoticonsNormalIcon.setVisibility(0);
        activity.emoticonsCheckedIcon.setVisibility(4);
        activity.faceContainer.setVisibility(8);
        activity.buttonContainer.setVisibility(8);
    }
}
