/*
 * Shows a chat message's "content" attribute in the view's message text and schedules a
 * MessageHideTask 5000 ms later. An empty or unreadable attribute shows nothing.
 */
package com.lordalor.chatbar.view;

import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

final class MessageShowTask implements Runnable {
	final MartianView owner;
	private final EMMessage message;

	MessageShowTask(MartianView owner, EMMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		String content = "";
		try {
			content = message.getStringAttribute("content");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(content)) {
			owner.msgText.setText(content);
			owner.msgText.setVisibility(View.VISIBLE);
			// A hide still pending from an earlier message is removed, so the new text stays the
			// full 5000 ms.
			if (owner.visible && owner.hideTask != null) {
				owner.removeCallbacks(owner.hideTask);
			}
			owner.visible = true;
			owner.hideTask = new MessageHideTask(this);
			owner.postDelayed(owner.hideTask, 5000);
		}
	}
}
