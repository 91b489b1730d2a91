/*
 * Click listener tied to a NoticeAdapter whose onClick takes no action on the clicked view.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final NoticeAdapter adapter;

	EmptyClickListener(NoticeAdapter noticeAdapter) {
		adapter = noticeAdapter;
	}

	@Override
	public final void onClick(android.view.View view) {
	}
}
