/*
 * Opens the user center screen for the notice at a fixed position of a NoticeAdapter, passing that
 * notice's uid as a string.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.MyNoticeEntity;

final class NoticeClickListener implements View.OnClickListener {
	private final int position;
	final NoticeAdapter adapter;

	NoticeClickListener(NoticeAdapter noticeAdapter, int position) {
		this.adapter = noticeAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(android.view.View view) {
		UserInfo user = new UserInfo();
		// The position is captured when the listener is created; adapter.context is cast to
		// Activity, so the adapter must hold an Activity.
		UserCenterActivity.launch((Activity) adapter.context,
				new StringBuilder(String
						.valueOf(adapter.notices.get(position).uid))
						.toString());
	}
}
