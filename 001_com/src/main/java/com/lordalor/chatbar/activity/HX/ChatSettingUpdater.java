/*
 * Applies the loaded ChatSetBean to ChatSettingActivity on the UI thread. The friend flag picks
 * the add or delete label and sets isAddMode, the shield flag sets the blacklist switch, and the
 * note field is filled.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class ChatSettingUpdater implements Runnable {
	final ChatSettingHandler handler;

	ChatSettingUpdater(ChatSettingHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// isfriend values other than 1 and 2 leave the label, the mode and the visibility
		// unchanged. Shield values other than 1 and 2 leave the switch as it is.
		if (this.handler.activity.chatSetBean.isfriend == 2) { // already a friend
			this.handler.activity.tvAddFriend.setText("删除好友");
			this.handler.activity.isAddMode = false;
			this.handler.activity.tvAddFriend.setVisibility(View.VISIBLE);
		} else if (this.handler.activity.chatSetBean.isfriend == 1) { // not a friend yet
			this.handler.activity.tvAddFriend.setText("添加好友");
			this.handler.activity.isAddMode = true;
			this.handler.activity.tvAddFriend.setVisibility(View.VISIBLE);
		}

		if (this.handler.activity.chatSetBean.shield == 2) { // chat user is blacklisted
			this.handler.activity.muteToggle.setChecked(true);
		} else if (this.handler.activity.chatSetBean.shield == 1) {
			this.handler.activity.muteToggle.setChecked(false);
		}
		this.handler.activity.dismissLoading();
		this.handler.activity.noteText.setText(this.handler.activity.chatUser.getNote());

		// The listener is attached only after setChecked, so applying the saved shield state does
		// not reach this new listener as a user change.
		this.handler.activity.muteToggle
				.setOnCheckedChangeListener(new BlacklistCheckListener(this));
		// This replaces the chat user's note set just above with the server's note after
		// truncateNote.
		this.handler.activity.noteText
				.setText(ChatSettingActivity
						.truncateNote(this.handler.activity.chatSetBean.note));
		this.handler.activity.noteText.invalidate();
	}
}
