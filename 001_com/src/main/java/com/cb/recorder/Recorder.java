package com.cb.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/** Plays a local voice clip and reports its state to listener. */
public class Recorder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public RecordListener listener;
	final Context context;
	MediaPlayer player;

	public Recorder(Context context) {
		this.context = context;
	}

	public void play(String file) {
		stop();
		try {
			player = new MediaPlayer();
			player.setDataSource(file);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.prepare();
			player.start();
			if (listener != null) {
				listener.onProgress(2);
			}
		} catch (Exception e) {
			Log.w("Recorder", "cannot play " + file, e);
			release();
			if (listener != null) {
				listener.onStop(1);
			}
		}
	}

	public void stop() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (IllegalStateException e) {
			Log.w("Recorder", e);
		}
		release();
		if (listener != null) {
			listener.onProgress(0);
		}
	}

	void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		release();
		if (listener != null) {
			listener.onStop(0);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		if (listener != null) {
			listener.onStop(1);
		}
		return true;
	}
}
