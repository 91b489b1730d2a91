package com.lordalor.chatbar.HX.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.lordalor.chatbar.view.TouchImageView;

/** Zoomable picture of the chat's big-image screen; pinch, drag and double-tap come from TouchImageView. */
public class PhotoView extends TouchImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
