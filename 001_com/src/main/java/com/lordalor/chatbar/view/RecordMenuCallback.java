/*
 * Handles the play/delete/re-record menu for the audio item of PictureWallView. Every choice
 * closes the dialog afterwards.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class RecordMenuCallback implements IntMenuCallback {
    final VoiceRecordClickListener owner;

    RecordMenuCallback(VoiceRecordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int index) {
        switch (index) {
            case 0:
                this.owner.view.playItem(this.owner.view.audioItem);
                break;
            case 1:
                // Delete adds a non-local item to wallItems before clearing audioItem, and refresh
                // then redraws the wall.
                if (!this.owner.view.audioItem.isLocal()) {
                    this.owner.view.wallItems.add(this.owner.view.audioItem);
                }
                this.owner.view.clearAudioItem();
                this.owner.view.refresh();
                break;
            case 2:
                // Without a wall host, re-record only closes the dialog.
                if (this.owner.view.wallHost != null) {
                    this.owner.view.wallHost.recordAudio();
                    break;
                }
                break;
        }
        dialog.dismiss();
    }
}
