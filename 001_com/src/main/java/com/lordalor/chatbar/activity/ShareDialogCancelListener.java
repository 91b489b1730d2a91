/*
 * On click, launches the image picker from the BaseActivity with request code 14483, then
 * dismisses the activity's popupWindow.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.util.IntentUtils;

final class ShareDialogCancelListener implements View.OnClickListener {
    final BaseActivity activity;

    ShareDialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.startImagePick(this.activity, 14483);
        this.activity.popupWindow.dismiss();
    }
}
