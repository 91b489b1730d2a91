/*
 * After an image loads, sets its ImageView width to widthPercent of screenWidth. Multiplying
 * before dividing keeps precision: 1080 * 80 / 100 = 864, with integer division dropping any
 * remainder.
 */
package com.lordalor.chatbar.weight;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.util.ViewUtils2;

final class RichEditImageLoadListener extends SimpleImageLoadingListener {

	RichEditImageLoadListener(RichEditText editor) {
		this.editor = editor;
	}

	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		ViewUtils2.setImageViewWidth((ImageView) view, editor.screenWidth
				* editor.widthPercent / 100);
	}

	final RichEditText editor;
}
