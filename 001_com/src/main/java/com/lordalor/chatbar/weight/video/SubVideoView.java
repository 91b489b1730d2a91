/*
 * Compound view that plays a network video through a local cache file. A tap on the cover starts a
 * background download of videoUrl into cachePath, and the inner FullScreenVideoView plays that
 * file while it grows. The handler, listeners and tasks in this package all hold this view and
 * read or write its package-visible fields, which are the state shared between the download
 * thread, the player callbacks and the UI. userPaused records the user's wish to stop, paused
 * marks a player paused mid-file that can resume, and cacheUpdated marks new data since the last
 * prepare. release, also run on detach, stops both sides.
 */
package com.lordalor.chatbar.weight.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FFmpegPreviewActivity;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.SquareImageView;

import java.io.File;

public class SubVideoView extends FrameLayout implements View.OnClickListener {

	/**
	 * Volatile because the download thread checks it before each chunk; release sets it and
	 * startDownload clears it.
	 */
	protected volatile boolean cancelled = false;

	public String videoUrl;

	public String cachePath;

	/**
	 * The download thread sets this for its whole run; while it is true startDownload starts no
	 * second thread, and player errors wait for data instead of restarting.
	 */
	boolean downloading;
	protected volatile boolean userPaused = false;
	protected volatile boolean paused = false;
	/**
	 * Each player error raises by 10% the cached fraction the download task needs before it posts
	 * another play attempt; reset when playback runs or the user taps to start.
	 */
	protected volatile int errorCount;
	/**
	 * Counts startDownload calls since the last start tap; the third call gives up with a toast.
	 */
	public int retryCount;

	/**
	 * Byte counts for the cache file, written by the download thread; a totalSize of 0 is read by
	 * PlayerHandler as fully cached.
	 */
	protected long downloadedSize;
	protected int remainSize;
	protected long totalSize;

	public int playPosition;
	/**
	 * Position at the previous error with no download running; less than 500 ms of progress since
	 * then makes the error listener pause instead of downloading again.
	 */
	protected int lastPosition;
	protected boolean started;

	/**
	 * Cached fraction, 0 to 1, at which the last play attempt was posted.
	 */
	protected double tryPlayCacheRate = 0.1;

	protected boolean logProgress = true;

	public String localPath;
	public String localFileName;
	/** 表示缓存发生过变化,此时可以播放缓存 */
	protected boolean cacheUpdated;

	TextView playTimeView;
	TextView cacheRateView;
	SeekBar progressSeekBar;
	FullScreenVideoView videoView;

	private ImageView playOrPauseImage;

	private ImageView maxPlayImage;

	private RelativeLayout noPlayLayout;

	private ProgressLayout loadingProgress;
	private ImageView noPlayImage;

	public TextView videoTotalTimeView;
	RelativeLayout bottomLayout;
	ImageView playImage;
	private Thread downloadThread;
	private VideoPlayListener playListener;

	public SubVideoView(Context context) {
		this(context, null);
	}

	public SubVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@SuppressLint("NewApi")
	public SubVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * In edit mode nothing is inflated, so every child field stays null.
	 */
	private void initView() {
		if (isInEditMode()) {
			return;
		}
		View parent = inflate(getContext(), R.layout.sub_video_view, this);
		videoView = (FullScreenVideoView) parent.findViewById(R.id.videoView);
		loadingProgress = (ProgressLayout) parent
				.findViewById(R.id.loadingProgress);
		noPlayLayout = (RelativeLayout) parent
				.findViewById(R.id.noPlayVideoLayout);
		noPlayImage = (ImageView) parent.findViewById(R.id.noPlaySquareImage);
		playImage = (ImageView) parent.findViewById(R.id.play);
		playOrPauseImage = (ImageView) parent.findViewById(R.id.playOrPause);
		maxPlayImage = (ImageView) parent.findViewById(R.id.maxPlayVideo);
		videoTotalTimeView = (TextView) parent.findViewById(R.id.videoTotalTime);

		bottomLayout = (RelativeLayout) parent.findViewById(R.id.bottomLayout);
		playTimeView = (TextView) parent.findViewById(R.id.playTime);
		cacheRateView = (TextView) parent.findViewById(R.id.cacheRate);
		progressSeekBar = (SeekBar) parent.findViewById(R.id.seekBarPlay);
		noPlayLayout.setOnClickListener(this);
		maxPlayImage.setOnClickListener(this);
		playOrPauseImage.setOnClickListener(this);

		videoView.setOnTouchListener(touchListener);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(errorListener);

		// showCover hides the control bar, so it is made visible again afterwards; the start state
		// is the cover with a visible bar.
		showCover();
		touchSlop = DisplayUtils.getPx18Dp(getContext());
		bottomLayout.setVisibility(View.VISIBLE);

	}

	public final void hideLoading() {
		if (loadingProgress != null
				&& loadingProgress.getVisibility() == View.VISIBLE)
			loadingProgress.onCancel();
	}

	/**
	 * Hides the cover, starts the overlay with the given label and slides the control bar away.
	 */
	public final void showLoading(String cacheRate) {
		if (loadingProgress != null) {
			noPlayLayout.setVisibility(View.GONE);
			noPlayImage.setVisibility(View.GONE);
			loadingProgress.onStart();
			loadingProgress.onProgress(cacheRate, 0);
		}
		hideBottomLayout();
	}

	public final void setVideoShown(boolean shown) {
		if (shown)
			showVideo();
		else
			showCover();
	}

	/**
	 * A player paused mid-file resumes; otherwise playback restarts from 0 on cachePath, stopping
	 * any running playback first. An empty cachePath plays nothing but still resets the timers
	 * below, while a failure to set the path returns before them.
	 */
	public final void startPlayback() {
		if (!TextUtils.isEmpty(cachePath)) {
			setVideoShown(true);
			if (paused) {
				paused = false;
				videoView.start();
			} else {
				playPosition = 0;
				playTimeView.setText("00:00");
				progressSeekBar.setProgress(0);

				if (videoView != null && videoView.isPlaying()) {
					videoView.stopPlayback();
				}
				try {
					videoView.setVideoPath(cachePath);
					videoView.start();
				} catch (Exception e) {
					LogUtils.e("do play error path is " + cachePath, e);
					return;
				}
			}
		}
		// The control bar is toggled 5 s later, and the removal leaves exactly one pending play
		// tick.
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, 5000);
		handler.removeMessages(VIDEO_STATE_PLAY);
		handler.sendEmptyMessage(VIDEO_STATE_PLAY);
	}

	public final void showCover() {
		noPlayLayout.setVisibility(View.VISIBLE);
		noPlayImage.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

	}

	public final void showVideo() {
		noPlayLayout.setVisibility(View.GONE);
		noPlayImage.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
	}

	private Runnable hideControlsTask = new ToggleControlsTask(this);
	private View.OnTouchListener touchListener = new VideoTouchListener(this);

	/**
	 * Only a visible bar is animated; it stays VISIBLE until HideControlsListener sets it GONE
	 * when the animation ends.
	 */
	public final void hideBottomLayout() {
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(getContext(),
					R.anim.option_leave_from_bottom);
			animation.setAnimationListener(new HideControlsListener(this));
			bottomLayout.startAnimation(animation);
		}
	}

	/**
	 * cancelled stops the download loop at its next chunk, and userPaused keeps later handler
	 * messages from auto-playing; removeCallbacksAndMessages(null) clears every pending message
	 * and hideControlsTask.
	 */
	public final void release() {
		cancelled = true;
		userPaused = true;
		paused = false;
		if (videoView != null) {
			videoView.stopPlayback();
		}
		setVideoShown(false);
		handler.removeMessages(VIDEO_STATE_CACHE_PROGRESS);
		handler.removeMessages(VIDEO_STATE_PLAY);
		handler.removeCallbacksAndMessages(null);
	}

	float touchDownX;
	float touchDownY;
	int downX;
	int downY;
	int touchSlop;
	/**
	 * Cleared when a gesture moves farther than touchSlop, and set back to true at every
	 * ACTION_UP.
	 */
	boolean tapPending = true;

	/**
	 * userPaused is set even when nothing plays, but paused only when the player really was
	 * playing, so a later tap resumes rather than reloading.
	 */
	public final void pausePlayback() {
		userPaused = true;
		if (videoView != null && videoView.isPlaying()) {
			paused = true;
			videoView.pause();
			videoView.setVisibility(View.GONE);
		}
		setVideoShown(false);
		handler.removeMessages(VIDEO_STATE_PLAY);
		handler.removeCallbacksAndMessages(null);
	}

	MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

	@SuppressLint("HandlerLeak")
	Handler handler = new PlayerHandler(this);



	/**
	 * Message codes for PlayerHandler. VIDEO_STATE_PLAY is the one-second tick; CacheDownloadTask
	 * posts the cache update, completion, download error and progress codes.
	 */
	protected static final int VIDEO_STATE_PLAY = 0;
	protected static final int VIDEO_STATE_CACHE_PREPARED = 1;
	protected static final int VIDEO_STATE_CACHE_UPDATE = 2;
	protected static final int VIDEO_STATE_VIDEO_COMPLETION = 3;
	protected static final int VIDEO_STATE_DOWNLOAD_ERROR = 4;

	protected static final int VIDEO_STATE_CACHE_PROGRESS = 10;

	/**
	 * @return the noPlayImage
	 */
	public ImageView getNoPlayImage() {
		return noPlayImage;
	}

	public TextView getVideoTotalTime() {
		return videoTotalTimeView;
	}

	/**
	 * @param squareImageView
	 *            设置截图view
	 */
	public void setNoPlaySquareImage(SquareImageView squareImageView) {
		// Only the field changes, so showCover and showVideo toggle the given view from then on
		// instead of the inflated one.
		this.noPlayImage = squareImageView;
	}

	public void setOnPlayListener(VideoPlayListener listener) {
		playListener = listener;
	}

	/**
	 * 设置视频总时长
	 * 
	 * @param videoTime
	 */
	public void setVideoTotalTime(TextView videoTime) {
		videoTotalTimeView = videoTime;
	}

	/**
	 * One Runnable is shared by every download thread this view starts.
	 */
	Runnable downloadTask = new CacheDownloadTask(this);

	/**
	 * Checks run in order: a non-network URL, no network or a third attempt each pause and show a
	 * toast. Otherwise a thread starts only when none is downloading; the sizes zeroed here are
	 * reloaded by the task from the file length.
	 */
	public final void startDownload() {
		if (!URLUtil.isNetworkUrl(videoUrl)) {
			pausePlayback();
			ToastUtils.showToast(getContext(), "该视频已经不存在!", Toast.LENGTH_SHORT);
			return;
		}
		if (!NetworkChangedReceiver.isNetworkAvailable(getContext())) {
			pausePlayback();
			ToastUtils.showToast(getContext(), "网络错误,请检查网络!", Toast.LENGTH_SHORT);
			return;
		}

		retryCount++;
		if (retryCount > 2) {
			pausePlayback();
			ToastUtils.showToast(getContext(), "多次下载失败,请稍后再试!", Toast.LENGTH_SHORT);
			return;
		}

		if (!downloading) {
			cancelled = false;

			downloadedSize = 0;
			totalSize = 0;
			downloadThread = new Thread(downloadTask);
			downloadThread.start();
		}
	}

	/**
	 * Auto-play needs an idle player and no user pause.
	 */
	public final boolean shouldAutoPlay() {
		return !videoView.isPlaying() && !userPaused;
	}

	/**
	 * The cover, play and play/pause views share one toggle. If playing, it pauses; if paused
	 * mid-file, it resumes. Otherwise it starts fresh: error and retry counts are cleared, an
	 * existing cache file plays at once and a missing one is downloaded first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noPlayVideoLayout:
		case R.id.play:
		case R.id.playOrPause:
			if (videoView != null && videoView.isPlaying()) {
				pausePlayback();
				break;
			} else {
				if (paused) {
					userPaused = false;
					startPlayback();
				} else if (!TextUtils.isEmpty(videoUrl)) {
					userPaused = false;
					errorCount = 0;
					retryCount = 0;
					File file = new File(cachePath);
					if (file.exists()) {
						cachePath = file.getAbsolutePath();
						startPlayback();
					} else {
						showLoading("加载");
						startDownload();
					}
				}
			}
			// Pausing breaks out of the switch above, so the listener hears only start and resume
			// taps.
			if (playListener != null) {
				playListener.onVideoClicked(this);
			}
			break;
		case R.id.maxPlayVideo:
			// The preview screen receives both the remote URL and the local path.
			Intent intent = new Intent(getContext(), FFmpegPreviewActivity.class);
			intent.putExtra("video_path", videoUrl);
			intent.putExtra("video_local_path", localPath);
			getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Detaching stops the download loop, the player and every pending message.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

}
