/*
 * On a click from the activity's deleteButton, builds share data from HelpActivity and shows its
 * share popup; clicks from any other view are ignored.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.bean.ShareDate;

final class HelpShareClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpShareClickListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public final void onClick(View view) {
        if(view == activity.deleteButton)
        {
            ShareDate shareDate = HelpActivity.createShareDate(activity);
            activity.showSharePopup(shareDate);
        }
    }
}
