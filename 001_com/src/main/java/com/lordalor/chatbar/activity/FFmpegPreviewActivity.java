package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.weight.video.FullScreenVideoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Full-screen video player. "video_path" is a local file or a URL; a URL is cached into
 * "video_local_path" (or the video dir) by VideoDownloadRunnable and played from that file.
 */
public class FFmpegPreviewActivity extends Activity {
	FullScreenVideoView videoView;
	View topBar;
	View bottomBar;
	ImageView playButton;
	SeekBar seekBar;
	TextView timeText;
	TextView loadProgressText;
	PreviewLoadingDialog loadingDialog;

	String videoUrl;
	String localVideoPath;

	volatile boolean downloading;
	boolean bufferReady;
	boolean playFailed;
	boolean stopped;
	boolean userPaused;
	boolean isClick = true;
	long readSize;
	long fileLength;
	int errorCount;
	int currentPosition;

	float lastX;
	float lastY;
	int downX;
	int downY;
	int touchSlop;
	int screenWidth;
	private int screenHeight;
	private AudioManager audioManager;

	Handler handler = new VideoProgressHandler(this);
	Handler downloadHandler = new FFmpegDownloadMessageHandler(this);
	Runnable hideControlsRunnable = new HideControlsRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffmpeg_preview);
		videoView = (FullScreenVideoView) findViewById(R.id.videoView);
		topBar = findViewById(R.id.topBar);
		bottomBar = findViewById(R.id.bottomBar);
		playButton = (ImageView) findViewById(R.id.playButton);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		timeText = (TextView) findViewById(R.id.timeText);
		loadProgressText = (TextView) findViewById(R.id.loadProgress);
		loadingDialog = new PreviewLoadingDialog(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		findViewById(R.id.previewBack).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.downloadButton).setOnClickListener(new DownloadClickListener(this));
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlay();
			}
		});
		seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));

		String imagePath = getIntent().getStringExtra("image_path");
		ImageView preview = (ImageView) findViewById(R.id.previewImage);
		if (!TextUtils.isEmpty(imagePath)) {
			ImageLoader.getInstance().displayImage(imagePath.contains("://") ? imagePath : "file://" + imagePath, preview);
		} else {
			preview.setVisibility(View.GONE);
		}

		videoUrl = getIntent().getStringExtra("video_path");
		if (TextUtils.isEmpty(videoUrl)) {
			finish();
			return;
		}
		if (URLUtil.isNetworkUrl(videoUrl)) {
			String dir = getIntent().getStringExtra("video_local_path");
			if (TextUtils.isEmpty(dir)) {
				dir = FileUtils2.getVideoDir();
			}
			localVideoPath = new File(dir, URLUtil.guessFileName(videoUrl, null, "video/mp4")).getAbsolutePath();
			loadingDialog.setMessage("加载中...");
			loadingDialog.onStart();
			startDownload();
		} else {
			localVideoPath = videoUrl;
			bufferReady = true;
			startPlay();
		}
	}

	final void togglePlay() {
		if (videoView.isPlaying()) {
			userPaused = true;
			videoView.pause();
			playButton.setImageResource(R.drawable.video_btn_down);
			showController();
		} else {
			userPaused = false;
			if (currentPosition > 0 && !playFailed) {
				videoView.start();
				playButton.setImageResource(R.drawable.icon_voice_stop);
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
			} else {
				startPlay();
			}
		}
	}

	/** Starts (or restarts) playback from the local file. */
	final void startPlay() {
		stopped = false;
		findViewById(R.id.previewImage).setVisibility(View.GONE);
		videoView.setVideoPath(localVideoPath);
		videoView.start();
		playButton.setImageResource(R.drawable.icon_voice_stop);
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
	}

	final void stopPlay() {
		videoView.stopPlayback();
		handler.removeMessages(0);
		currentPosition = 0;
		playButton.setImageResource(R.drawable.video_btn_down);
	}

	/** The first buffer is on disk: later download progress only refreshes the playing file. */
	final void onCacheReady() {
		bufferReady = true;
	}

	final void startDownload() {
		if (!downloading) {
			new Thread(new VideoDownloadRunnable(this)).start();
		}
	}

	/** Offers to save the cached video into the camera folder. */
	final void downloadVideo(String url) {
		String name = TextUtils.isEmpty(url) ? new File(localVideoPath).getName() : URLUtil.guessFileName(url, null, "video/mp4");
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		File target = new File(dir, name);
		if (target.exists()) {
			downloadHandler.sendEmptyMessage(1);
			return;
		}
		dir.mkdirs();
		new SaveVideoDialogHandler(this, this, "保存视频到" + dir.getAbsolutePath() + "?", target).show();
	}

	final String getPlayTimeText() {
		return formatTime(videoView.getCurrentPosition()) + "/" + formatTime(videoView.getDuration());
	}

	private static String formatTime(int ms) {
		int s = Math.max(ms, 0) / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	final void showController() {
		handler.removeCallbacks(hideControlsRunnable);
		if (topBar.getVisibility() != View.VISIBLE) {
			topBar.clearAnimation();
			bottomBar.clearAnimation();
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
			bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
		}
		if (!userPaused) {
			handler.postDelayed(hideControlsRunnable, 5000);
		}
	}

	/** Fades both bars out when they show; otherwise shows them again. */
	final void hideController() {
		if (topBar.getVisibility() != View.VISIBLE) {
			showController();
			return;
		}
		handler.removeCallbacks(hideControlsRunnable);
		Animation top = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		top.setAnimationListener(new TopBarHideListener(this));
		Animation bottom = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		bottom.setAnimationListener(new BottomBarHideListener(this));
		topBar.startAnimation(top);
		bottomBar.startAnimation(bottom);
	}

	/** Darkens the screen by the share of the screen height that was swiped. */
	final void progressBrightness(float distance) {
		changeBrightness(-distance / screenHeight);
	}

	final void setBrightness(float distance) {
		changeBrightness(distance / screenHeight);
	}

	private void changeBrightness(float delta) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
		lp.screenBrightness = Math.max(0.01f, Math.min(1f, current + delta));
		getWindow().setAttributes(lp);
	}

	final void decreaseVolume(float distance) {
		changeVolume(-distance);
	}

	final void increaseVolume(float distance) {
		changeVolume(distance);
	}

	private void changeVolume(float distance) {
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int step = Math.max(1, (int) (Math.abs(distance) / screenHeight * max));
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (distance > 0 ? step : -step);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), AudioManager.FLAG_SHOW_UI);
	}

	/** Seeks ahead by the share of the screen width that was swiped, as a share of the duration. */
	final void forward(float distance) {
		seekBy((int) (distance / screenWidth * videoView.getDuration()));
	}

	final void backward(float distance) {
		seekBy(-(int) (distance / screenWidth * videoView.getDuration()));
	}

	private void seekBy(int delta) {
		int duration = videoView.getDuration();
		int position = Math.max(0, Math.min(duration, videoView.getCurrentPosition() + delta));
		videoView.seekTo(position);
		timeText.setText(getPlayTimeText());
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			currentPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
		stopped = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (stopped && bufferReady && !userPaused) {
			stopped = false;
			videoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloading = false;
		stopped = true;
		handler.removeCallbacksAndMessages(null);
		if (videoView != null) {
			videoView.stopPlayback();
		}
		if (loadingDialog != null) {
			loadingDialog.close();
		}
	}
}
