/*
 * Makes a stretch of text in the four-page activity a link that opens the login screen. It is
 * drawn in base yellow with no underline.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;

final class LoginSpan2 extends ClickableSpan {
	final ChatroomAndGroupActivity2 activity;

	LoginSpan2(ChatroomAndGroupActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View widget) {
		this.activity.startActivity(new Intent().setClass(this.activity, LoginActivity.class));
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		// Resolves the colour from the activity's resources each time the span is drawn.
		ds.setColor(this.activity.getResources().getColor(R.color.base_yellow));
		ds.setUnderlineText(false);
	}
}
