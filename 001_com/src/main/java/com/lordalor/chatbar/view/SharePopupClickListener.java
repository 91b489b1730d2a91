/*
 * Opens a RecordChoicePopup, whose callback sends the chosen capture or pick action to the picture
 * wall host, and dims the activity window behind it.
 */
package com.lordalor.chatbar.view;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lordalor.chatbar.dialog.RecordChoicePopup;
import com.lordalor.chatbar.util.InputMethodUtil;

final class SharePopupClickListener implements View.OnClickListener {
    final PictureWallView pictureWall;

    SharePopupClickListener(PictureWallView pictureWall) {
        this.pictureWall = pictureWall;
    }

    @Override
    public final void onClick(View v) {
        // Hides the soft keyboard, then shows the popup at the bottom of the window.
        RecordChoicePopup popup = RecordChoicePopup.create(this.pictureWall.activity, new SharePopupCallback(this));
        View contentView = popup.activity.getWindow().getDecorView();
        InputMethodUtil.hideSoftInput(contentView);
        popup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // An alpha of 0.5 draws the whole activity window at half opacity so the popup stands out.
        // dimAmount only takes effect when the window's dim flag is set.
        WindowManager.LayoutParams params = popup.activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        popup.activity.getWindow().setAttributes(params);
    }
}
