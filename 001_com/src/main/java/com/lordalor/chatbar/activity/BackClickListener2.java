/*
 * Click listener that makes a tapped view act like the back key by calling onBackPressed on the
 * MessageSetActivity it was built with.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	final MessageSetActivity activity;

	BackClickListener2(MessageSetActivity messageSetActivity) {
		this.activity = messageSetActivity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		this.activity.onBackPressed();
	}
}
