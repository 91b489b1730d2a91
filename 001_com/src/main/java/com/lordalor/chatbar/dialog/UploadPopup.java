/*
 * Bottom popup offering camera, album and clear choices. create inflates its layout, and the
 * constructor finds the three views and makes this popup their click listener. onClick reports
 * camera or album taps to the callback when one is set, and every tap dismisses the popup.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lordalor.chatbar.R;

public final class UploadPopup extends BasePopupWindow implements View.OnClickListener {
	private View anchorView;
	private View cameraView;
	private View albumView;
	private View clearView;
	/**
	 * May be null; each use checks it first.
	 */
	private UploadPopupCallback callback;

	private UploadPopup(Activity activity, View anchorView,
			UploadPopupCallback callback) {
		super(activity, anchorView);
		this.anchorView = anchorView;
		this.callback = callback;
		this.cameraView = this.anchorView.findViewById(R.id.tv_paiz);
		this.albumView = this.anchorView.findViewById(R.id.tv_xiangce);
		this.clearView = this.anchorView.findViewById(R.id.tv_clear);
		this.cameraView.setOnClickListener(this);
		this.albumView.setOnClickListener(this);
		this.clearView.setOnClickListener(this);
	}

	public static UploadPopup create(Activity activity,
			UploadPopupCallback callback) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View anchorView = inflater.inflate(R.layout.upload_pop, null);
		return new UploadPopup(activity, anchorView, callback);
	}

	@Override
	public final void onClick(View v) {
		// The clear view matches no case, so tapping it only dismisses.
		switch (v.getId()) {
		case R.id.tv_paiz:
			if (this.callback != null)
				this.callback.onCameraClick();
			break;
		case R.id.tv_xiangce:
			if (this.callback != null)
				this.callback.onAlbumClick();
			break;
		}
		dismiss();
	}
}
