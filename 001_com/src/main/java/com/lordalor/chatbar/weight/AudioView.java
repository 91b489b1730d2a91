/*
 * Shows a clip's length beside an icon and plays the clip through a MediaPlayerDialog that is
 * created on the first play() unless one was handed in with setMediaPlayerDialog. Whether the view
 * shows depends on both audioUri and autoHide, and both setters re-run updateVisibility, so they
 * can be called in either order. Clicks go to an AudioViewClickListener and playback events to an
 * AudioPlaybackListener, each built with this view. Losing window focus calls stop().
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.util.FileUtils2;

import java.io.File;
import java.net.URI;

/**
 * 显示声音长度和播放动画
 *
 */
public class AudioView extends LinearLayout {

	private Context context;
	private TextView durationText;
	ImageView icon;
	private Uri audioUri;
	private MediaPlayerDialog mediaPlayerDialog;
	private boolean autoHide = false;

	public AudioView(Context context) {
		super(context);
		init(context);
	}

	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Wrap-content on both axes and centred gravity are set before inflating, so the icon and
		// duration text sit in the middle of a view sized to them.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		setGravity(Gravity.CENTER);

		// attachToRoot is true, so the layout's children become children of this LinearLayout; the
		// findViewById lookups below rely on that and must come after it.
		LayoutInflater.from(this.context)
				.inflate(R.layout.audio_view_of_service_children, this, true);
		icon = (ImageView) findViewById(R.id.iv_audio_icon);
		durationText = (TextView) findViewById(R.id.tv_audio_duration);
		// clickListener is already built here: field initializers run after super() and before
		// init() is called.
		setOnClickListener(clickListener);
	}

	private void updateVisibility() {
		// Hidden only when there is no URI and autoHide is on; with the default autoHide false the
		// view stays visible even with a null URI.
		if (audioUri == null && autoHide) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	public void setAudioLength(int audioLength) {

		// Appends two single quotes to the number, so 12 shows as 12''.
		durationText.setText(audioLength + "''");
	}

	private RecordListener playerListener = new AudioPlaybackListener(this);

	private OnClickListener clickListener = new AudioViewClickListener(this);

	public void setAudioUri(Uri uri) {
		audioUri = uri;
		updateVisibility();
	}

	public void setAutoHide(boolean auto) {
		autoHide = auto;
		updateVisibility();
	}

	/**
	 * 直接播放
	 */
	public final void play() {
		if (audioUri == null)
			return;
		try {
			// The listener is attached only when this view creates the dialog; a dialog supplied
			// through setMediaPlayerDialog keeps whatever listener it already has.
			if (mediaPlayerDialog == null) {
				mediaPlayerDialog = new MediaPlayerDialog(context);
				mediaPlayerDialog.setRecordListener(playerListener);
			}

			if (audioUri.toString().startsWith("file:///")) {
				File file = new File(URI.create(audioUri.toString()));
				mediaPlayerDialog.playByType(2,
						file.getAbsolutePath());
			} else {
				mediaPlayerDialog.playMedia(audioUri.toString(),
						FileUtils2.getSoundDir(),
						2);
			}

		} catch (Exception e) {
			// Any failure, including a malformed URI thrown by URI.create, is printed and dropped,
			// so play() just returns without playing.
			e.printStackTrace();
		}
	}

	/**
	 * 停止
	 */
	public final void stop() {
		// Acts only when a dialog exists and the public playing flag is true.
		if (mediaPlayerDialog != null && playing) {
			mediaPlayerDialog.stop();
		}
	}

	/**
	 * 标记播放器暂停
	 */
	public final void pausePlayback() {
		if (mediaPlayerDialog != null) {
			// Only sets the dialog's stopped field; no method on the dialog is called.
			mediaPlayerDialog.stopped = true;
		}
	}

	public boolean playing = false;
	AnimationDrawable animationDrawable;

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// 当失去窗口的时候
		if (!hasWindowFocus) {
			stop();
		}
	}

	public void setMediaPlayerDialog(MediaPlayerDialog dialog) {
		mediaPlayerDialog = dialog;
	}

}
