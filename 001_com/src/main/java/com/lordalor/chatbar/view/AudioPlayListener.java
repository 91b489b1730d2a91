/*
 * Swaps the voice icon of an AudioViewOfService between a static image and a frame animation as a
 * RecordListener reports playback. It shares the service's animationDrawable field with the other
 * paths: state 2 of onProgress fills that field and starts it, while state 0 or onStop stops it,
 * nulls it and restores the static icon.
 */
package com.lordalor.chatbar.view;

import android.graphics.drawable.AnimationDrawable;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;

final class AudioPlayListener implements RecordListener {
    final AudioViewOfService service;

    AudioPlayListener(AudioViewOfService service) {
        this.service = service;
    }

    @Override
    public final void onProgress(int state) {
        // Any state other than 0 and 2 leaves the icon unchanged.
        switch (state) {
            case 0:
                // The null check means a stop report with no running animation changes nothing, so
                // repeated reports are harmless.
                if (this.service.animationDrawable != null) {
                    this.service.animationDrawable.stop();
                    this.service.animationDrawable = null;
                    this.service.iconView.setImageResource(R.drawable.chatfrom_voice_playing);
                    return;
                }
                return;
            case 2:
                this.service.iconView.setImageResource(R.anim.voice_from_icon);
                // The cast relies on voice_from_icon giving the icon an AnimationDrawable. Keeping
                // it in the shared field lets the stop paths find it later.
                this.service.animationDrawable = (AnimationDrawable) this.service.iconView.getDrawable();
                this.service.animationDrawable.start();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStop(int type) {
        if (this.service.animationDrawable != null) {
            this.service.animationDrawable.stop();
            this.service.animationDrawable = null;
            this.service.iconView.setImageResource(R.drawable.chatfrom_voice_playing);
        }
    }
}
