package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

/** Buttons of the service editor: confirm submits, the others add or remove audio and pictures. */
final class ServiceButtonClickListener implements View.OnClickListener {
	final EditMyService activity;

	ServiceButtonClickListener(EditMyService activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.deleteButton) {
			activity.submit();
		} else if (v == activity.audioView) {
			activity.removeAudio();
		} else if (v.getId() == R.id.btn_add_audio) {
			activity.addAudio();
		} else if (v.getId() == R.id.btn_pick_image) {
			activity.requestPicture(234);
		} else if (v.getId() == R.id.btn_capture_picture) {
			activity.requestPicture(123);
		}
	}
}
