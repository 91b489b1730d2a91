package com.lordalor.chatbar.activity;

import android.view.View;

/** The gallery's bottom OK button: returns the selected images as the confirm button does. */
final class OkClickListener2 implements View.OnClickListener {
	final CustomGalleryActivity activity;

	OkClickListener2(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(activity.deleteButton);
	}
}
