package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.bean.ShareDate;

final class HelpShareClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpShareClickListener(HelpActivity helpactivity) {
        this.activity = helpactivity;
    }

    @Override
    public final void onClick(View view) {
        // Only clicks on activity.deleteButton open the share popup
        if(view == activity.deleteButton)
        {
            ShareDate sharedate = HelpActivity.createShareDate(activity);
            activity.showSharePopup(sharedate);
        }
    }
}
