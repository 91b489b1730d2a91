/*
 * Handles the one-item record menu. Any selection asks the wall host to record audio when a host
 * is attached, and then the dialog closes.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class RecordDialogCallback implements IntMenuCallback {
    final VoiceRecordClickListener owner;

    RecordDialogCallback(VoiceRecordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int index) {
        if (this.owner.view.wallHost != null) {
            this.owner.view.wallHost.recordAudio();
        }
        dialog.dismiss();
    }
}
