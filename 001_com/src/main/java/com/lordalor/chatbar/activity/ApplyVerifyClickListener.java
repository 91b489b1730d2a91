/*
 * Routes clicks on the verification screen: the delete button calls ApplyVerifyActivity1.goNext,
 * the help text opens HelpActivity with status 4, and the face image opens the activity's photo
 * picker with an ApplyVerifyImageSource.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ApplyVerifyClickListener implements View.OnClickListener {
	final ApplyVerifyActivity1 activity;

	ApplyVerifyClickListener(ApplyVerifyActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.deleteButton) {
			ApplyVerifyActivity1.goNext(activity);
			return;
		}
		switch (view.getId()) {
		case R.id.tv_help:
			HelpActivity.startWithStatus(activity, 4);
			break;
		case R.id.iv_face:
			activity.showPhotoPicker(new ApplyVerifyImageSource(this));
			break;
		}
	}
}
