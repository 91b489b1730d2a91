/*
 * Filters the contact list as the user types in the search box. It also swaps the clear button and
 * the index sidebar, so only one of them shows.
 */
package com.lordalor.chatbar.HX.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final ContactAdapter adapter;

	 SearchTextWatcher(final ContactAdapter adapter) {
		 super();
		 this.adapter=adapter;
	 }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The filter runs on every change, including when the text becomes empty.
		adapter.getFilter().filter(s);
		if (s.length() > 0) {
			adapter.clearButton.setVisibility(View.VISIBLE);
			// The sidebar may be absent, so both branches check it for null.
			if (adapter.sidebar != null) {
				adapter.sidebar.setVisibility(View.GONE);
			}
		} else {
			adapter.clearButton.setVisibility(View.INVISIBLE);
			if (adapter.sidebar != null) {
				adapter.sidebar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
