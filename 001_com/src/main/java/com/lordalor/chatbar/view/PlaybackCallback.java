package com.lordalor.chatbar.view;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;

final class PlaybackCallback implements RecordListener {
    final AudioViewForListView owner;

    PlaybackCallback(AudioViewForListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPlayStarted(final int position) {
        this.owner.updatePlayState();
    }

    @Override
    public final void onPlayStopped(final int position) {
        // With no animation drawable, nothing is stopped or reset, and the icon keeps its current
        // image.
        if (this.owner.animationDrawable != null) {
            this.owner.animationDrawable.stop();
            this.owner.resetPlayState();
            this.owner.iconView.setImageResource(R.drawable.chatfrom_voice_playing);
        }
    }
}
