/*
 * Swaps the more button and the send button as the input text changes, so exactly one of them is
 * visible. Any non-empty text shows send; empty or null text shows more.
 */
package com.lordalor.chatbar.activity.HX;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 根据输入框中是否有文字显示或隐藏“加号”按钮
 */
final class InputTextWatcher implements TextWatcher
{
	final CharRoomActivity activity;

	InputTextWatcher(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// This check runs on every edit, so deleting the last character brings the more button
		// back at once.
		if (!TextUtils.isEmpty(s))
		{
			activity.moreButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}
}
