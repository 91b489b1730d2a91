/*
 * Shows the send button in place of the more button while the input has text, and swaps them back
 * when it is emptied.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	final ChatChannelActivity activity;
	
	SearchTextWatcher(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
		
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Checked on every change, so deleting the last character brings the more button back and
		// pasting text shows send.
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
}
