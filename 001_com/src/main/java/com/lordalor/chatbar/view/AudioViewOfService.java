package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.IntentUtils;

import java.io.File;
import java.net.URI;

/**
 * Standalone audio bubble. playAudio uses player without a null check, so setMediaPlayerDialog
 * must be called before playback.
 */
public class AudioViewOfService extends FrameLayout {
	private ViewGroup container;
	ImageView iconView;
	private TextView durationView;
	AnimationDrawable animationDrawable;
	MediaPlayerDialog player;

	private boolean autoHide = false;
	private Uri audioUri;

	public AudioViewOfService(Context context) {
		this(context, null, 0);
	}

	public AudioViewOfService(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AudioViewOfService(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Sets wrap-content layout params before inflation, even in edit mode.
		this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (isInEditMode()) {
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.audio_view_of_service_children, this, true);
		container = (ViewGroup) findViewById(R.id.container);
		iconView = (ImageView) findViewById(R.id.iv_audio_icon);
		durationView = (TextView) findViewById(R.id.tv_audio_duration);

		container.setOnClickListener(clickListener);
	}

	/**
	 * Hides only when there is no audio and autoHide is on; otherwise the view stays visible.
	 */
	private void updateVisibility() {
		if (audioUri == null && autoHide) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
		}
	}

	/**
	 * 点击事件
	 */
	private OnClickListener clickListener = new AudioPlayClickListener(this);

	/**
	 * 播放声音回调
	 */
	RecordListener playListener = new AudioPlayListener(this);

	/**
	 * 播放语音
	 */
	public final void playAudio() {
		// Without audio a click does nothing.
		if (audioUri == null) {
			return;
		}
		// The second argument is the folder that holds the audio. For file and content URIs it is
		// the file's parent; any other scheme uses the app storage folder. Any failure, including
		// a null scheme, is only logged.
		try {
			if (audioUri.getScheme().equals("file")) {
				File file = new File(new URI(audioUri.toString()));
				player.playMedia(audioUri.toString(), file.getParent(), 2);
			} else if (audioUri.getScheme().equals("content")) {
				File file = new File(IntentUtils.getRealPathFromUri(getContext(), audioUri));
				player.playMedia(audioUri.toString(), file.getParent(), 2);
			} else {
				player.playMedia(audioUri.toString(), MobileApplication.storageDir, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * durationView must exist, so this fails in edit mode. A duration of 12 shows as "12''".
	 */
	public final void setAudio(Uri uri, int duration) {
		this.audioUri = uri;
		durationView.setText(duration + "''");
		updateVisibility();
	}

	/**
	 * 停止播放
	 */
	public final synchronized void stopPlayback() {
		if (player != null && player.busy) {
			player.stop();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing window focus stops playback, so audio does not keep playing behind another
		// window.
		if (!hasWindowFocus) {
			stopPlayback();
		}
	}

	public void setAutoHide(boolean hide) {
		this.autoHide = hide;
		updateVisibility();
	}

	public void setMediaPlayerDialog(MediaPlayerDialog player) {
		this.player = player;
	}

}
