/*
 * Decides what a tap on the voice item of PictureWallView does. In edit mode it offers recording,
 * or play, delete and re-record once an audio item exists. Outside edit mode it plays the audio
 * item if there is one.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.dialog.MenuDialog;

final class VoiceRecordClickListener implements View.OnClickListener {
    final PictureWallView view;

    VoiceRecordClickListener(PictureWallView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // While audioView is playing, the tap only stops it and opens no menu.
        if (this.view.audioView.playing) {
            this.view.audioView.stop();
            return;
        }
        MenuDialog dialog = null;
        if (this.view.editable) {
            if (this.view.audioItem == null) {
                dialog = new MenuDialog(this.view.activity, new String[]{"去录音"}, new RecordDialogCallback(this));
            } else {
                dialog = new MenuDialog(this.view.activity, new String[]{"播放", "删除", "重新录音"}, new RecordMenuCallback(this));
            }
        } else if (this.view.audioItem != null) {
            this.view.playItem(this.view.audioItem);
        }
        // dialog stays null outside edit mode, so no menu appears there. Without edit mode and
        // without an audio item, the tap does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }
}
