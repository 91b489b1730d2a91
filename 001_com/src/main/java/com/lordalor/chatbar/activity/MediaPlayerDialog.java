/*
 * Plays chat media: audio through a Recorder, video by opening FFmpegPreviewActivity, and media
 * not yet stored locally by downloading it first. Downloads run on a low-priority HandlerThread
 * through DownloadHandler, which is given the main-thread MediaPlayerHandler to report back;
 * TaskMessage is the parcelable record handed to that worker. The Recorder is created lazily by
 * whichever play or listener method needs it first, and a static SubVideoView is paused when audio
 * starts. The stopped flag gates audio playback: release sets it and quits the worker thread, stop
 * clears it and cancels the recorder and the worker.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.cb.recorder.RecordListener;
import com.cb.recorder.Recorder;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.video.SubVideoView;

import java.io.File;

public final class MediaPlayerDialog {
	private LoadingDialog audioPlayer;
	/**
	 * Field order in the Parcel constructor must match writeToParcel exactly: url, localPath, the
	 * three booleans as 1/0 ints, retries, offset, total, mode.
	 */
	static final class TaskMessage implements Parcelable {
		public String url;
		public String localPath;
		public boolean paused = false;
		public boolean running = false;
		public boolean done = false;
		public int retries = 0;
		public long offset = 0;
		public long total = 0;
		public int mode = 0;

		public TaskMessage() {
		}

		public TaskMessage(Parcel in) {
			this.url = in.readString();
			this.localPath = in.readString();
			this.paused = in.readInt() == 1;
			this.running = in.readInt() == 1;
			this.done = in.readInt() == 1;
			this.retries = in.readInt();
			this.offset = in.readLong();
			this.total = in.readLong();
			this.mode = in.readInt();
		}

		/**
		 * Counts one retry as used and marks the task done and not running.
		 */
		public final void finishAttempt() {
			this.retries--;
			this.done = true;
			this.running = false;
		}

		public static final Parcelable.Creator<TaskMessage> CREATOR = new TaskMessageCreator();

		@Override
		public final int describeContents() {
			return 0;
		}

		@Override
		public final void writeToParcel(Parcel out, int flags) {
			out.writeString(this.url);
			out.writeString(this.localPath);
			out.writeInt(this.paused ? 1 : 0);
			out.writeInt(this.running ? 1 : 0);
			out.writeInt(this.done ? 1 : 0);
			out.writeInt(this.retries);
			out.writeLong(this.offset);
			out.writeLong(this.total);
			out.writeInt(this.mode);
		}
	}

	/**
	 * Static, so one view is shared by every instance and set through setVideoView.
	 */
	private static SubVideoView videoView = null;
	private Recorder recorder;
	private DownloadHandler workerHandler;
	private HandlerThread workerThread;
	private String pendingUrl;// 如果本地文件存在则播放,否则下载完后播放
	private String localPath;
	private int mediaType;
	public ProgressCallback listener;
	public RecordListener callback;
	public int requestCode = -1;
	public boolean stopped = false;
	public boolean busy = false;
	Context context;

	private RecordListener recorderCallback = new RecorderProgressListener(this);

	@SuppressLint("HandlerLeak")
	private Handler handler = new MediaPlayerHandler(this);

	public MediaPlayerDialog(Context context) {
		this.context = context;
		audioPlayer = new LoadingDialog(context, false);
		// The thread must be started before getLooper is called, otherwise no looper exists to
		// build the handler on.
		workerThread = new HandlerThread("audioworker");
		workerThread.setPriority(Thread.MIN_PRIORITY);
		workerThread.start();
		workerHandler = new DownloadHandler(workerThread.getLooper(), handler);
	}

	public static void setVideoView(SubVideoView videoView) {
		MediaPlayerDialog.videoView = videoView;
	}

	public final void stop() {
		// Clearing stopped lets later play calls run again.
		this.stopped = false;
		if (this.recorder != null)
			this.recorder.stop();
		if (this.workerHandler != null)
			this.workerHandler.cancel();
	}

	// type 1 is video, type 2 is audio
	public final void playByType(int type, String file) {
		switch (type) {
		case 2:
			if (this.recorder == null) {
				this.recorder = new Recorder(context);
				this.recorder.listener = this.recorderCallback;
			}
			// A null path plays nothing, and a path to a missing file returns silently.
			if (file != null) {
				File audioFile = new File(file);
				if (!audioFile.exists())// 如果文件不存在
					return;
				if (!this.stopped) {
					this.recorder.play(file);
					// Pauses the shared video view so it does not play over the audio.
					if (videoView != null)
						videoView.pausePlayback();
				}
			}
			break;
		case 1:
			Intent intent = new Intent(context, FFmpegPreviewActivity.class);
			intent.putExtra("video_path", file);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * The recorder always reports to recorderCallback; the given listener is only stored in
	 * callback.
	 */
	public final void setRecordListener(RecordListener listener) {
		if (this.recorder == null) {
			this.recorder = new Recorder(context);
			this.recorder.listener = this.recorderCallback;
		}
		this.callback = listener;
	}

	public final void playFile(String file) {
		if (file != null) {
			// Chosen by extension alone: .mp4 opens the preview, .aac or .amr play as audio unless
			// stopped, anything else shows a toast.
			if (file.endsWith(".mp4")) {
				Intent intent = new Intent(this.context,
						FFmpegPreviewActivity.class);
				intent.putExtra("video_path", file);
				this.context.startActivity(intent);
			} else if (file.endsWith(".aac") || file.endsWith(".amr")) {
				if (this.recorder == null) {
					this.recorder = new Recorder(context);
					this.recorder.listener = this.recorderCallback;
				}
				if (!this.stopped)
					this.recorder.play(file);
			} else {
				ToastUtils.showToast(context, "文件格式有误", Toast.LENGTH_LONG);
			}
		}
	}

	public final void playMedia(String url, String localDir, int mediaType) {
		this.playMediaWithRequestCode(url, localDir, mediaType, -1);
	}

	public final void playMediaWithRequestCode(String url, String localDir,
			int mediaType, int requestCode) {
		this.requestCode = requestCode;
		this.pendingUrl = url;
		this.mediaType = mediaType;
		// An .mp4 URL goes straight to the preview with localDir as a separate extra, and no local
		// lookup happens here.
		if (url.endsWith(".mp4")) {
			Intent intent = new Intent(this.context,
					FFmpegPreviewActivity.class);
			intent.putExtra("video_path", url);
			intent.putExtra("video_local_path", localDir);
			this.context.startActivity(intent);
		} else {
			// The name keeps its leading slash; for ".../voice/abc" with mediaType 2 it is "/abc",
			// then "/abc.aac". In this branch the URL never ends in .mp4, so type 1 always gains
			// ".mp4".
			String fileName = url.substring(url.lastIndexOf("/"));
			if (this.mediaType == 1) {
				if (!url.endsWith(".mp4"))
					fileName += ".mp4";
			} else if (this.mediaType == 2) {
				if (!url.endsWith(".aac") && !url.endsWith(".amr"))
					fileName += ".aac";
			}
			File mediaFile = new File(localDir + File.separator + fileName);
			// localPath is both where playback looks and where a download is written.
			this.localPath = mediaFile.getAbsolutePath();
			if (mediaFile.exists()) {
				this.playByType(this.mediaType, mediaFile.getAbsolutePath());
			} else {
				if (pendingUrl != null) {
					DownloadHandler downloadHandler = this.workerHandler;
					String downloadUrl = this.pendingUrl;
					String downloadPath = this.localPath;
					// Cancels the worker's current work before queuing the new task.
					downloadHandler.cancel();
					TaskMessage message = new TaskMessage();
					message.url = downloadUrl;
					message.localPath = downloadPath;
					// Message code 100 carries the TaskMessage with source URL and target path to
					// the worker.
					Message msg = downloadHandler
							.obtainMessage(100);
					msg.obj = message;
					downloadHandler.sendMessage(msg);
				}
			}
		}
	}

	public final void release() {
		// Setting stopped keeps later play calls from starting audio.
		this.stopped = true;
		if (this.workerThread != null && !this.workerThread.isInterrupted()) {
			this.workerThread.interrupt();
			this.workerThread.quit();
		}
	}
}
