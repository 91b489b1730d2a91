/*
 * Clickable text span that opens the login screen with request code 20. It draws the link text in
 * the base yellow color without an underline.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;

final class LoginLinkSpan2 extends ClickableSpan
{
	final HotMutiDynamicActivity	activity;

	LoginLinkSpan2(HotMutiDynamicActivity activity)
	{
		this.activity = activity;
		
	}

	public final void onClick(View widget)
	{
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		// The screen is started from the dynamic activity, not the widget's context, so the login
		// result returns to that activity.
		activity.startActivityForResult(intent, 20);
	}

	public final void updateDrawState(TextPaint textPaint)
	{
		textPaint.setColor(activity.getResources().getColor(R.color.base_yellow));
		textPaint.setUnderlineText(false);
	}
}
