/*
 * Click listener that passes any click on its view to the star activity's back handling, as if the
 * back key were pressed.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * 返回点击事件
 */
final class BackClickListener4 implements View.OnClickListener {
	final StarSoltActivity activity;

	BackClickListener4(StarSoltActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();

	}
}
