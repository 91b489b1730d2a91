/*
 * Feeds each change in the search field to the conversation adapter's filter and shows the clear
 * button only while text is present.
 */
package com.lordalor.chatbar.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class SearchTextWatcher implements TextWatcher{

	final ConversationListPanel panel;

	public SearchTextWatcher(ConversationListPanel panel){
		this.panel = panel;
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after)
	{
	}

	@Override
	public final void onTextChanged(final CharSequence cs, final int start, final int before,
			final int count)
	{
		panel.adapter.getFilter().filter(cs);
		// INVISIBLE rather than GONE keeps the button's space, so the search bar layout does not
		// shift.
		if (cs.length() > 0)
			panel.clearSearchButton.setVisibility(View.VISIBLE);
		else
			panel.clearSearchButton.setVisibility(View.INVISIBLE);
	}
}
