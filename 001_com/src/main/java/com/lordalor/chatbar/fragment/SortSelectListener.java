/*
 * Handles a radio popup choice: after a successful login check, stores the chosen position as the
 * second tab flag and tells the fragment its anonymous mode changed; otherwise nothing is stored.
 */
package com.lordalor.chatbar.fragment;

import com.lordalor.chatbar.dialog.RadioPopupMenuCallback;
import com.lordalor.chatbar.util.LoginUtils;

final class SortSelectListener implements RadioPopupMenuCallback {
	final HeaderClickListener headerClickListener;


	SortSelectListener(HeaderClickListener headerClickListener) {
		this.headerClickListener = headerClickListener;
	}

	@Override
	public final void onItemSelected(int position) {
		if (LoginUtils.checkLogin(headerClickListener.fragment.getActivity())) {
			headerClickListener.fragment.tabFlags[1]=position;
			headerClickListener.fragment.onAnonymousModeChanged();
		}
	}
	
}
