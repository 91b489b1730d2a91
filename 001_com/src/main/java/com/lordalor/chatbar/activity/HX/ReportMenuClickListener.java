/*
 * Handles a tap on the report item of the group menu popup by dismissing the popup held by the
 * activity.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class ReportMenuClickListener implements View.OnClickListener {

    final MoreMenuClickListener menu;

    ReportMenuClickListener(MoreMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.activity.groupMenuPopup.dismiss();
    }
}
