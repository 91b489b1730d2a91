/*
 * Reacts to progress and stop events for one voice-record row, once it is set as the
 * MediaPlayerDialog's record listener. It flips the adapter's shared playing flag and a single
 * AnimationDrawable on the holder's audioImage. The listener field supplies both the
 * VoiceRecordAdapter and the VoiceRecordViewHolder, so the state lives on the adapter while the
 * icon change lands on that row.
 */
package com.lordalor.chatbar.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;

final class VoicePlayCallback implements RecordListener
{
	final VoiceRecordPlayListener listener;

	VoicePlayCallback(VoiceRecordPlayListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onProgress(int state)
	{
		// State 0 ends playback the same way onStop does, and state 2 marks playback and starts
		// the animation. Every other state is ignored.
		switch (state)
		{
		case 0:
			listener.adapter.playing = false;
			if(listener.adapter.playingAnimation!=null) {
				listener.adapter.playingAnimation.stop();
				listener.adapter.playingAnimation = null;
				listener.holder.audioImage.setImageResource(R.drawable.chatfrom_voice_playing);
			}
			break;
		case 2:
			listener.adapter.playing = true;
			// The null check stops repeated state-2 reports from restarting the animation. The
			// drawable is cast right after it is set from R.anim.voice_from_icon, so that resource
			// must inflate to an AnimationDrawable.
			if(listener.adapter.playingAnimation==null) {
				listener.holder.audioImage.setImageResource(R.anim.voice_from_icon);
				listener.adapter.playingAnimation = (AnimationDrawable) listener.holder.audioImage.getDrawable();
				listener.adapter.playingAnimation.start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStop(int stopReason)
	{
		// Clears the flag even when no animation is running, so the next tap in
		// VoiceRecordPlayListener starts playback instead of stopping it.
		listener.adapter.playing = false;
		if(listener.adapter.playingAnimation!=null) {
			listener.adapter.playingAnimation.stop();
			listener.adapter.playingAnimation = null;
			listener.holder.audioImage.setImageResource(R.drawable.chatfrom_voice_playing);
		}
	}
}
