/*
 * Handles TeamEventDialog's taps. The content area opens HelpActivity with the event's avatar,
 * extra, url, user name and the event itself. Both the content area and the close icon dismiss the
 * dialog.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HelpActivity;

final class TeamEventClickListener implements View.OnClickListener {
	final TeamEventDialog dialog;

	TeamEventClickListener(TeamEventDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.container:
			HelpActivity.startWithShare(dialog.activity, dialog.event.avatar, dialog.event.extra,dialog.event.url, dialog.event.userName,dialog.event );
			// fall through: the dialog is closed as well
		case R.id.iv_close:
			dialog.dismiss();
			break;
		}
	}
}
