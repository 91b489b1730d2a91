package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.SpaceBar;
import com.lordalor.chatbar.weight.video.FullScreenVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Plays a picked video ("video_path" or one picked from the gallery) and cuts the range chosen on the SpaceBar (at most 8 s); the result carries video_path, image_path and video_timetamp. */
public class VideoCropActivity extends Activity {
	private static final int REQUEST_PICK = 1;

	FullScreenVideoView videoView;
	ImageView playButton;
	TextView timeText;
	TextView durationText;
	SeekBar progressBar;
	SpaceBar spaceBar;
	View controlBar;
	android.app.ProgressDialog loadingView;
	LoadingDialog progressDialog;

	String videoPath;
	String imagePath;
	int clipSeconds;
	int startPosition;
	int videoDuration;
	int timeScale = 100;
	boolean videoInvalid;
	boolean isClipping;

	float touchStartX;
	float touchStartY;
	int downX;
	int downY;
	int touchSlop;
	int screenWidth;
	private int screenHeight;
	boolean tapPending = true;
	private AudioManager audioManager;

	Handler progressHandler = new PlaybackHandler(this);
	Runnable progressRunnable = new ProgressRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_crop);
		videoView = (FullScreenVideoView) findViewById(R.id.videoCropVideo);
		playButton = (ImageView) findViewById(R.id.videoCropPlay);
		timeText = (TextView) findViewById(R.id.videoCropTime);
		durationText = (TextView) findViewById(R.id.videoCropDuration);
		progressBar = (SeekBar) findViewById(R.id.videoCropSeek);
		spaceBar = (SpaceBar) findViewById(R.id.videoCropSpaceBar);
		controlBar = findViewById(R.id.videoCropControls);
		loadingView = new android.app.ProgressDialog(this);
		loadingView.setMessage("加载中...");
		progressDialog = new LoadingDialog(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		findViewById(R.id.videoCropBack).setOnClickListener(new BackClickListener5(this));
		findViewById(R.id.videoCropOk).setOnClickListener(new CropClickListener(this));
		playButton.setOnClickListener(new PlayClickListener(this));
		progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		spaceBar.setOnSpaceChangeListener(new SpaceBarChangeListener(this));
		videoView.setOnTouchListener(new CropTouchListener(this));
		videoView.setOnPreparedListener(new PreparedListener(this));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
		videoView.setOnErrorListener(new PlaybackErrorListener(this));

		videoPath = getIntent().getStringExtra("video_path");
		if (TextUtils.isEmpty(videoPath)) {
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			pick.setType("video/*");
			startActivityForResult(pick, REQUEST_PICK);
		} else {
			loadVideo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK) {
			return;
		}
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			videoPath = IntentUtils.getRealPathFromUri(this, data.getData());
		}
		if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
			if (resultCode == RESULT_OK) {
				ToastUtils.showToast(this, "不能获取视频文件,请试试其他视频", Toast.LENGTH_SHORT);
			}
			finish();
			return;
		}
		loadVideo();
	}

	private void loadVideo() {
		loadingView.show();
		videoView.setVideoPath(videoPath);
	}

	final void togglePlayback() {
		if (videoView.isPlaying()) {
			videoView.pause();
			playButton.setImageResource(R.drawable.video_btn_down);
			progressHandler.removeCallbacks(progressRunnable);
		} else {
			videoView.start();
			playButton.setImageResource(R.drawable.icon_voice_stop);
			progressHandler.removeCallbacks(progressRunnable);
			progressHandler.postDelayed(progressRunnable, 5000);
		}
	}

	/** Fades the control bar out when it shows, otherwise shows it again for 5 s. */
	final void hideControls() {
		progressHandler.removeCallbacks(progressRunnable);
		if (controlBar.getVisibility() == View.VISIBLE) {
			Animation out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
			out.setAnimationListener(new HideAnimationListener(this));
			controlBar.startAnimation(out);
		} else {
			controlBar.setVisibility(View.VISIBLE);
			controlBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
			progressHandler.postDelayed(progressRunnable, 5000);
		}
	}

	final String formatTime(int ms) {
		int s = Math.max(ms, 0) / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	final void seekToPosition(int ms) {
		videoView.seekTo(ms);
		timeText.setText(formatTime(ms));
	}

	/** Cuts the chosen range into a new file: 1 done, 2 range empty or longer than 8 s, 0 failed. */
	final int checkVideoLength() {
		long start = (long) spaceBar.getCurrentMin() * timeScale;
		long end = (long) spaceBar.getCurrentMax() * timeScale;
		if (videoDuration > 0) {
			end = Math.min(end, videoDuration);
		}
		if (end - start <= 0 || end - start > 8000) {
			return 2;
		}
		try {
			videoPath = cut(start, end);
			clipSeconds = (int) ((end - start + 500) / 1000);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private String cut(long startMs, long endMs) throws IOException {
		File out = new File(FileUtils2.getVideoDir(), System.currentTimeMillis() + ".mp4");
		MediaExtractor extractor = new MediaExtractor();
		MediaMuxer muxer = null;
		try {
			extractor.setDataSource(videoPath);
			muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			int[] tracks = new int[extractor.getTrackCount()];
			for (int i = 0; i < tracks.length; i++) {
				extractor.selectTrack(i);
				tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
			}
			extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
			muxer.start();
			ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			long first = -1;
			while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endMs * 1000) {
				if (first < 0) {
					first = extractor.getSampleTime();
				}
				info.offset = 0;
				info.presentationTimeUs = extractor.getSampleTime() - first;
				info.flags = extractor.getSampleFlags();
				muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
				extractor.advance();
			}
			muxer.stop();
		} finally {
			extractor.release();
			if (muxer != null) {
				muxer.release();
			}
		}
		return out.getAbsolutePath();
	}

	final void increaseLeft(float distance) {
		changeBrightness(distance / screenHeight);
	}

	final void decreaseLeft(float distance) {
		changeBrightness(-distance / screenHeight);
	}

	private void changeBrightness(float delta) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
		lp.screenBrightness = Math.max(0.01f, Math.min(1f, current + delta));
		getWindow().setAttributes(lp);
	}

	final void increaseRight(float distance) {
		changeVolume(distance);
	}

	final void decreaseRight(float distance) {
		changeVolume(-distance);
	}

	private void changeVolume(float distance) {
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int step = Math.max(1, (int) (Math.abs(distance) / screenHeight * max));
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (distance > 0 ? step : -step);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), AudioManager.FLAG_SHOW_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			startPosition = videoView.getCurrentPosition();
			videoView.pause();
			playButton.setImageResource(R.drawable.video_btn_down);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressHandler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
		loadingView.dismiss();
		progressDialog.dismissSafely();
	}
}
