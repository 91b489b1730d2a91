/*
 * Acts on the two-item audio menu that ServiceClickListener opens for the audio view, either
 * toggling playback of the service's audio or removing it.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class AudioOptionListener implements IntMenuCallback {
    final ServiceClickListener clickListener;

    AudioOptionListener(ServiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int which) {
        // Positions follow that menu's order: 0 is the play/stop caption and 1 is "删除". Any other
        // value does nothing.
        switch (which) {
            case 0:
                if (clickListener.activity.audioView.playing) {
                    clickListener.activity.audioView.stop();
                } else {
                    clickListener.activity.audioView.play();
                }
                break;
            case 1:
                clickListener.activity.removeAudio();
                break;
        }
    }
}
