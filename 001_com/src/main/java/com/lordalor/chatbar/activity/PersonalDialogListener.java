package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.view.PlayControl;

final class PersonalDialogListener implements PlayControl {
    final EditPersonalDataActivity activity;

    PersonalDialogListener(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.saveBaseInfo();
    }

    @Override
    public final void onStop() {
        // The loading dialog is dismissed before the confirm dialog is shown.
        activity.loadingDialog.dismissSafely();
        activity.showLogoutConfirmDialog();
    }
}
