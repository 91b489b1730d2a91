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
        // When audioView.container is true, the tap only calls stopPlayback and opens no menu.
        if (this.view.audioView.container) {
            this.view.audioView.stopPlayback();
            return;
        }
        MenuDialog dialog = null;
        // An editable wall offers recording, or play, delete and re-record once audio exists; a
        // read-only wall just plays any existing audio.
        if (this.view.editable) {
            if (this.view.audioItem == null) {
                dialog = new MenuDialog(this.view.activity, new String[]{"去录音"}, new RecordDialogCallback(this));
            } else {
                dialog = new MenuDialog(this.view.activity, new String[]{"播放", "删除", "重新录音"}, new RecordMenuCallback(this));
            }
        } else if (this.view.audioItem != null) {
            PictureWallView.viewItem(this.view, this.view.audioItem);
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}
