/*
 * Sends the typed text to the team chat when the send button is clicked.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.LoginUtils;

/**
 * 给群里发消息的点击事件
 */
final class SendClickListener implements View.OnClickListener {
	final TeamChatActivity activity;
	SendClickListener(TeamChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			String msg = activity.inputEditText.getText().toString().trim();
			// Blank or whitespace-only input is ignored, and so is a send before login. In both
			// cases the text stays in the box.
			if (TextUtils.isEmpty(msg)) {
				return;
			}
			if (!LoginUtils.checkLogin(activity)) {
				return;
			}
			TeamChatMessage chatMessage = new TeamChatMessage(msg, System.currentTimeMillis());
			// The message is added to the local list before it is sent, and the input is cleared
			// only after sending.
			activity.chatItems.add(new TeamChatItem(chatMessage));
			activity.sendMessage(chatMessage);
			activity.inputEditText.setText("");
			break;
		}
	}
}
