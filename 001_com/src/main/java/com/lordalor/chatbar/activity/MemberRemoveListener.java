/*
 * Handles the choice from a member row's long-press menu. The menu is dismissed on any choice, and
 * item 0 deletes the remark of the member held in the row's holder through
 * ChatroomAssistantActivity.deleteRemark.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class MemberRemoveListener implements IntMenuCallback {
    final ChatroomMemberLongClickListener longClickListener;

	private final MemberViewHolder holder;

	MemberRemoveListener(ChatroomMemberLongClickListener listener, MemberViewHolder holder)
	{
        super();
        longClickListener = listener;
		this.holder = holder;
	}

	@Override
	public final void onItemSelected(Dialog menuDialog, int which) {
		menuDialog.dismiss();
		switch (which) {
		case 0:
			ChatroomAssistantActivity.deleteRemark(longClickListener.adapter.activity, holder.member);
			break;
		}
	}
}
