/*
 * Background work behind the crop button. It checks the clip length, and on state 1 saves a
 * 480x480 thumbnail under the storage dir's video folder. onProgressUpdate runs on the UI thread:
 * it moves the progress dialog or shows a failure toast and clears isClipping. On success it
 * returns the video path, clip length in milliseconds and image path with RESULT_OK and finishes
 * the activity.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class VideoClipTask extends AsyncTask<Void, Object, Void> {
	CropClickListener owner;

	VideoClipTask(CropClickListener owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			publishProgress(1, 10);
			// State 1 accepts the length, 2 picks a length message by timeScale, and any other
			// value gives a general failure.
			int state = owner.activity.checkVideoLength();
			if (state == 1) {
				publishProgress(1, 60);
				Bitmap cutBitmap = null;
				// A thumbnail failure is only printed; the result is still returned with whatever
				// imagePath holds.
				try {
					cutBitmap = ThumbnailUtils.createVideoThumbnail(owner.activity.videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
					// OPTIONS_RECYCLE_INPUT frees the full frame, so finally only needs to recycle
					// the cropped bitmap.
					cutBitmap = ThumbnailUtils.extractThumbnail(cutBitmap, 480, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					owner.activity.imagePath = ImageUtil.saveBitmap(cutBitmap, MobileApplication.getInstance().getStorageDir() + "/video");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cutBitmap != null) {
						cutBitmap.recycle();
					}
				}
				publishProgress(3);
			} else if (state == 2) {
				if (owner.activity.timeScale == 100)
					publishProgress(2, "切割视频失败,视频只能8秒以内,间隔是在80之间");
				else
					publishProgress(2, "切割视频失败,视频只能8秒以内,间隔是在8之间");
			} else {
				publishProgress(2, "切割视频失败,您可以更换小的视频文件或者更换时间段试试");
			}
		} catch (Exception e) {
			LogUtils.e("video clip error", e);
			publishProgress(2, "切割视频失败,您可以试试更换时间段");
		}
		return null;
	}

	// 1: progress value, 2: failure message, 3: clip finished
	@Override
	protected void onProgressUpdate(Object... value) {
		switch ((Integer) value[0]) {
		case 1:
			owner.activity.progressDialog.setProgress((Integer) value[1]);
			break;
		case 2:
			owner.activity.isClipping = false;
			owner.activity.progressDialog.onCancel();
			ToastUtils.showToast(owner.activity, (String) value[1], Toast.LENGTH_SHORT);
			break;
		case 3:
			owner.activity.progressDialog.onCancel();
			Intent intent = new Intent();
			intent.putExtra("video_path", owner.activity.videoPath);
			// clipSeconds becomes milliseconds: 8 gives 8000.
			intent.putExtra("video_timetamp", owner.activity.clipSeconds * 1000L);
			intent.putExtra("image_path", owner.activity.imagePath);
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPreExecute() {
		// Shown before the background work starts, so the first progress update has a dialog to
		// move.
		owner.activity.progressDialog.show();
		super.onPreExecute();
	}
}
