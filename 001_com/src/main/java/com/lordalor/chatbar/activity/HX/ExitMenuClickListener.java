/*
 * Handles a tap on the exit item of the group menu popup by dismissing the popup held by the
 * activity.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class ExitMenuClickListener implements View.OnClickListener {

    final MoreMenuClickListener menu;

    ExitMenuClickListener(MoreMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        menu.activity.groupMenuPopup.dismiss();
    }
}
