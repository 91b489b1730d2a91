/*
 * Click listener created with a ChatMessageViewHolder for the right avatar. Its onClick takes no
 * action.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class RightAvatarClickListener implements View.OnClickListener {
	final ChatMessageViewHolder holder;

	RightAvatarClickListener(ChatMessageViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
	}
}
