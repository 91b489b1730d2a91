/*
 * Maps four RecordChoicePopup views to its listener: image capture to onConfirm, gallery pick to
 * onCancel, video capture to onStart and local video to onFinish. Any tap then dismisses the
 * popup, even when there is no listener.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

import com.lordalor.chatbar.R;

final class PhotoMenuClickListener implements View.OnClickListener {
	final RecordChoicePopup menu;

	PhotoMenuClickListener(RecordChoicePopup menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		if (menu.listener != null) {
			switch (v.getId()) {
			case R.id.tv_image_capture:
				menu.listener.onConfirm();
				break;
			case R.id.tv_pick_picture_from_gallary:
				menu.listener.onCancel();
				break;
			case R.id.tv_video_capture:
				menu.listener.onStart();
				break;
			case R.id.tv_video_local:
				menu.listener.onFinish();
				break;
			default:
				break;
			}
		}
		menu.dismiss();
	}
}
