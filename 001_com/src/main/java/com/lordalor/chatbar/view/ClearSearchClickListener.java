/*
 * Clear-button handler that empties the panel's search field and then hides the soft keyboard.
 */
package com.lordalor.chatbar.view;

import android.view.View;

public final class ClearSearchClickListener implements View.OnClickListener{

	final ConversationListPanel panel;
	public ClearSearchClickListener(ConversationListPanel panel){
		this.panel = panel;
	}

	@Override
	public final void onClick(final View view)
	{
		panel.searchEditText.getText().clear();
		panel.hideKeyboard();
	}
}
