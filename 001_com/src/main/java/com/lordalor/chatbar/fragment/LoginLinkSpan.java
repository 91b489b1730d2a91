/*
 * Clickable text span that opens the login screen for a result and draws itself in the app's
 * yellow, without an underline.
 */
package com.lordalor.chatbar.fragment;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;

final class LoginLinkSpan extends ClickableSpan {
	final DynamicListFragment fragment;

	LoginLinkSpan(DynamicListFragment dynamicListFragment) {
		fragment = dynamicListFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), LoginActivity.class);
		// The login result comes back to the fragment with request code 20.
		fragment.startActivityForResult(intent, 20);
	}

	@Override
	public final void updateDrawState(TextPaint tp) {
		// Replaces the default link color and drops the underline.
		tp.setColor(fragment.getResources().getColor(R.color.base_yellow));
		tp.setUnderlineText(false);
	}
}
