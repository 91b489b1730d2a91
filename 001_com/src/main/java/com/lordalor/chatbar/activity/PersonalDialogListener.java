package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.view.NicknameUpdateCallback;

final class PersonalDialogListener implements NicknameUpdateCallback {
    final EditPersonalDataActivity activity;

    PersonalDialogListener(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaveSuccess() {
        activity.saveBaseInfo();
    }

    @Override
    public final void onSaveFailed() {
        // The loading dialog is dismissed and the save may be tried again.
        activity.loadingDialog.dismissSafely();
        activity.submitting = false;
    }
}
