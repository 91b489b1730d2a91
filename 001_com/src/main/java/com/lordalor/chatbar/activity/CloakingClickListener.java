package com.lordalor.chatbar.activity;

import android.view.View;

/** Back button of the invisibility screen: closes it. */
final class CloakingClickListener implements View.OnClickListener {
	final CloakingActivity activity;

	CloakingClickListener(CloakingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
