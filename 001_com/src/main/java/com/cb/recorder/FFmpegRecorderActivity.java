package com.cb.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cb.R;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Records a short video with the back camera (at most 8 s). The result holds "video_path", "image_path" (a
 * thumbnail JPEG) and "video_timetamp" (the length in ms).
 */
public class FFmpegRecorderActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
		MediaRecorder.OnInfoListener {
	static final int MAX_DURATION_MS = 8000;
	Camera camera;
	MediaRecorder mediaRecorder;
	SurfaceHolder holder;
	Button recordButton;
	String videoPath;
	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder);
		LinearLayout root = (LinearLayout) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		SurfaceView preview = new SurfaceView(this);
		root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
		recordButton = new Button(this);
		recordButton.setText("录制");
		recordButton.setOnClickListener(this);
		root.addView(recordButton, new LinearLayout.LayoutParams(-1, -2));
		root.getLayoutParams().height = -1;
		holder = preview.getHolder();
		holder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(RecorderUtils.getCameraDisplayOrientation(this, 0));
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			Log.w("FFmpegRecorderActivity", "camera unavailable", e);
			RecorderUtils.showToast(this, "无法打开摄像头");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		release();
	}

	@Override
	public void onClick(View v) {
		if (mediaRecorder == null) {
			startRecording();
		} else {
			stopRecording();
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecording();
		}
	}

	void startRecording() {
		if (camera == null) {
			return;
		}
		videoPath = RecorderUtils.prepareVideoOutput(this);
		try {
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			List<Camera.Size> sizes = RecorderUtils.getSupportedPreviewSizes2(camera);
			if (sizes != null && !sizes.isEmpty()) {
				Camera.Size size = Collections.min(sizes, new PreviewSizeComparator());
				mediaRecorder.setVideoSize(size.width, size.height);
			}
			mediaRecorder.setOrientationHint(RecorderUtils.getCameraDisplayOrientation(this, 0));
			mediaRecorder.setMaxDuration(MAX_DURATION_MS);
			mediaRecorder.setOnInfoListener(this);
			mediaRecorder.setOutputFile(videoPath);
			mediaRecorder.setPreviewDisplay(holder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
			startTime = System.currentTimeMillis();
			recordButton.setText("停止");
		} catch (Exception e) {
			Log.w("FFmpegRecorderActivity", "cannot record", e);
			RecorderUtils.showToast(this, "录制失败");
			releaseRecorder();
		}
	}

	void stopRecording() {
		long duration = System.currentTimeMillis() - startTime;
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			Log.w("FFmpegRecorderActivity", "stop failed", e);
			releaseRecorder();
			RecorderUtils.showToast(this, "录制失败");
			recordButton.setText("录制");
			return;
		}
		releaseRecorder();
		String imagePath = RecorderUtils.createImageFilePath(this);
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		if (thumb != null) {
			try {
				FileOutputStream out = new FileOutputStream(imagePath);
				thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (Exception e) {
				Log.w("FFmpegRecorderActivity", "thumbnail not saved", e);
			}
		}
		Intent data = new Intent();
		data.putExtra("video_path", videoPath);
		data.putExtra("image_path", imagePath);
		data.putExtra("video_timetamp", Math.min(duration, MAX_DURATION_MS));
		setResult(RESULT_OK, data);
		finish();
	}

	void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				camera.lock();
			}
		}
	}

	void release() {
		releaseRecorder();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaRecorder != null) {
			releaseRecorder();
			recordButton.setText("录制");
		}
	}
}
