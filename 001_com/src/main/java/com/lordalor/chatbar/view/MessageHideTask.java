/*
 * Hides the message text and resets the owning view's visible flag and hideTask, ending the timed
 * display that MessageShowTask starts.
 */
package com.lordalor.chatbar.view;

import android.view.View;

final class MessageHideTask implements Runnable {
	final MessageShowTask owner;

	MessageHideTask(MessageShowTask messageShowTask) {
		this.owner = messageShowTask;
	}

	@Override
	public void run() {
		owner.owner.msgText.setVisibility(View.GONE);
		owner.owner.visible = false;
		owner.owner.hideTask = null;
	}
};
