/*
 * Keeps an AudioView's icon and playing flag in step with playback events. State 2 marks the view
 * as playing and starts the animated voice icon; state 0 and onStop both stop the animation, put
 * back the static icon and clear the flag. All state lives in the AudioView fields
 * animationDrawable, icon and playing, which this listener reads and writes directly.
 */
package com.lordalor.chatbar.weight;

import android.graphics.drawable.AnimationDrawable;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;

final class AudioPlaybackListener implements RecordListener {
    final AudioView audioView;

    AudioPlaybackListener(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void onProgress(int state) {
        // States other than 0 and 2 change nothing.
        switch (state) {
            case 0:
                if (this.audioView.animationDrawable != null) {
                    this.audioView.animationDrawable.stop();
                    this.audioView.animationDrawable = null;
                    this.audioView.icon.setImageResource(R.drawable.chatfrom_voice_playing);
                }
                this.audioView.playing = false;
                break;
            case 2:
                this.audioView.playing = true;
                // The null check keeps a second state-2 event from replacing or restarting an
                // animation that is already running.
                if (this.audioView.animationDrawable == null) {
                    this.audioView.icon.setImageResource(R.anim.voice_from_icon);
                    this.audioView.animationDrawable = (AnimationDrawable) this.audioView.icon.getDrawable();
                    this.audioView.animationDrawable.start();
                }
                break;
        }

    }

    @Override
    public final void onStop(int state) {
        if (this.audioView.animationDrawable != null) {
            this.audioView.animationDrawable.stop();
            this.audioView.animationDrawable = null;
            this.audioView.icon.setImageResource(R.drawable.chatfrom_voice_playing);
        }
        this.audioView.playing = false;
    }

}
