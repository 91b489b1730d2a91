/*
 * Routes taps on the verification screen's front and back identification image views to the
 * activity's photo picker, each with its own callback, and the submit button to the static
 * checkAndSubmit.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ApplyVerifyClickListener2 implements View.OnClickListener {
	final ApplyVerifyActivity2 activity;

	ApplyVerifyClickListener2(ApplyVerifyActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ids are compared in an if/else chain; a view with any other id falls through with no
		// action.
		int i = v.getId();
		if (i == R.id.iv_identification_front) {
			activity.showPhotoPicker(new ImageFileCallback(this));
				
		} else if (i == R.id.iv_identification_back) {
			activity.showPhotoPicker(new AvatarPickCallback(this));
			
		} else if (i == R.id.btn_submit) {
			ApplyVerifyActivity2.checkAndSubmit(activity);
			
		}
	}
}
