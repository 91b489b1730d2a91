/*
 * Clickable text span on the chat room list screen that opens LoginActivity when tapped.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;

final class LoginLinkSpan extends ClickableSpan {
	final ChatroomListActivity activity;

	LoginLinkSpan(ChatroomListActivity enchatlistactivity) {
		activity = enchatlistactivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		// Drawn in base_yellow without the default underline, so the link looks like highlighted
		// text.
		textPaint.setColor(activity.getResources().getColor(
				R.color.base_yellow));
		textPaint.setUnderlineText(false);
	}
}
