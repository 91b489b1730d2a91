/*
 * Confirmation dialog shown during real-name verification. Confirming stores on the current user a
 * RealName whose only set value, the last one, is 1, and saves the user. It then closes the owning
 * activity and any recorded source activity.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.RealName;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class RealNameVerifyDialogCallback extends ConfirmDialog {
    final ApplyVerifyCallback owner;

    RealNameVerifyDialogCallback(ApplyVerifyCallback applyVerifyCallback, Context context, CharSequence charSequence) {
        super(context, charSequence, true);
        owner = applyVerifyCallback;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog confirmDialog) {
        return true;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog confirmDialog) {
        owner.activity.currentUser.setRealNameObject(new RealName(null, null, null, null, null, null, null, 1));
        MobileApplication.getInstance().getPrefsHelper().saveUserInfo(owner.activity.currentUser);
        confirmDialog.dismiss();
        owner.activity.finish();
        // sourceActivity is a static field, so it is cleared after finishing the activity so that
        // the field no longer keeps a reference to it.
        if(ApplyVerifyActivity2.sourceActivity != null)
        {
            ApplyVerifyActivity2.sourceActivity.finish();
            ApplyVerifyActivity2.clearSourceActivity();
        }
        return false;
    }
}
