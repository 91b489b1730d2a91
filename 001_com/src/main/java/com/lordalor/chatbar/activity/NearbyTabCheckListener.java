/*
 * Radio-group listener that switches NearbyMutiActivity between two tabs. It changes the shown tab
 * by its tag and swaps which of the right and delete buttons is visible.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

final class NearbyTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final NearbyMutiActivity activity;

    NearbyTabCheckListener(NearbyMutiActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor behaves exactly like the one-argument form.
     */
    NearbyTabCheckListener(NearbyMutiActivity activity, byte unused) {
        this(activity);
    }

    /**
     * 切换Tab
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        // tabItem0 shows tab "ONE" with only the delete button visible, and tabItem1 shows "TWO"
        // with only the right button visible.
        case R.id.tabItem0:
            activity.tabHost.setCurrentTabByTag("ONE");
            activity.rightButton.setVisibility(View.GONE);
            activity.deleteButton.setVisibility(View.VISIBLE);
            break;
        case R.id.tabItem1:
            activity.tabHost.setCurrentTabByTag("TWO");
            activity.rightButton.setVisibility(View.VISIBLE);
            activity.deleteButton.setVisibility(View.GONE);
            break;
        // Any other checked id leaves the tab and both buttons unchanged.
        default:
            break;
        }
    }

}
