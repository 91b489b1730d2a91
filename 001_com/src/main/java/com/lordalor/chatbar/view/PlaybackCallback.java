/*
 * Relays playback events from the recorder to AudioViewForListView. Progress refreshes the play
 * state. Stop halts the frame animation, resets it and restores the voice icon.
 */
package com.lordalor.chatbar.view;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;

final class PlaybackCallback implements RecordListener {
    final AudioViewForListView owner;

    PlaybackCallback(AudioViewForListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(final int position) {
        this.owner.updatePlayState();
    }

    @Override
    public final void onStop(final int position) {
        // Without an animation drawable, a stop event changes nothing.
        if (this.owner.animationDrawable != null) {
            this.owner.animationDrawable.stop();
            AudioViewForListView.resetAnimation(this.owner);
            this.owner.iconView.setImageResource(R.drawable.chatfrom_voice_playing);
        }
    }
}
