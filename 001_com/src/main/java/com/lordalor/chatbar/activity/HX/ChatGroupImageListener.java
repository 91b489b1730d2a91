/*
 * Receives the image loader's completion callback for ChatGroupActivity and posts a
 * GroupBackgroundRunnable with the loaded bitmap to the UI thread, where it becomes the group
 * screen's root background.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ChatGroupImageListener extends SimpleImageLoadingListener {

	final ChatGroupActivity activity;

	ChatGroupImageListener(ChatGroupActivity chatGroupActivity) {
		this.activity = chatGroupActivity;
	}

	@Override
	public final void onLoadingComplete(String imageUri,
			View view, Bitmap bitmap) {
		activity.runOnUiThread(new GroupBackgroundRunnable(this,bitmap));
	}
}
