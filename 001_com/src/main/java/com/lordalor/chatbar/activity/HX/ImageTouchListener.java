/*
 * Press-and-hold viewing for ShowBigImage. A press starts a countdown, hides the placeholder views
 * and shows the photo from cache or from a background load. A release closes the screen 200 ms
 * later through message 325 on the activity's handler.
 */
package com.lordalor.chatbar.activity.HX;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.task.ImageLoadTask;

import java.io.File;

final class ImageTouchListener implements View.OnTouchListener {
	final ShowBigImage activity;

	ImageTouchListener(ShowBigImage activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each press starts another countdown thread, and all of them share the activity's
			// flag counter.
			new Thread(new CountdownRunnable(this)).start();
			activity.photoView.setVisibility(View.VISIBLE);
			activity.iv_readfinsh_img.setVisibility(View.GONE);
			activity.tv_readfinsh_shuom.setVisibility(View.GONE);
			activity.btn_longonclick_lock.setVisibility(View.GONE);
			// The image is shown only if imgeUri is set and its file exists. Otherwise only the
			// visibility changes happen.
			if (activity.imgeUri != null
					&& new File(activity.imgeUri.getPath()).exists()) {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				// A cache hit is shown at once. A miss starts ImageLoadTask with the same path,
				// photo view and loading bar.
				activity.bitmap = ImageCache.getInstance().get(
						activity.imgeUri.getPath());
				if (activity.bitmap == null) {
					ImageLoadTask task = new ImageLoadTask(activity,
							activity.imgeUri.getPath(), activity.photoView,
							activity.loadingBar);
					// From API 11 on, execute runs tasks one at a time, so the thread pool
					// executor is requested explicitly. Older versions run execute in parallel
					// already.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						task.execute();
					}
				} else {
					activity.photoView.setImageBitmap(activity.bitmap);
				}
			}
			break;
		// Lifting the finger closes the activity through the handler after 200 ms instead of
		// directly.
		case MotionEvent.ACTION_UP:
			Message msg = activity.handler.obtainMessage();
			msg.what = 325;
			activity.handler.sendMessageDelayed(msg, 200);
			break;
		default:
			break;
		}
		// Returning false does not consume the event.
		return false;
	}
}
