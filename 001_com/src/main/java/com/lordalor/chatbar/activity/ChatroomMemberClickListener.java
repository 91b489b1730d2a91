/*
 * Opens the member detail screen for a tapped row. It reads the member from the MemberViewHolder
 * the adapter put in the container's tag and passes the member's cgid and reuid as strings. Taps
 * on other views are ignored.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ChatroomMemberClickListener implements android.view.View.OnClickListener {
    final ChatroomMemberAdapter adapter;

    ChatroomMemberClickListener(ChatroomMemberAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.container:
			MemberViewHolder holder = (MemberViewHolder) v.getTag();
			ChatroomDialogInformationActivity.startWithIds(adapter.activity, holder.member.cgid + "", holder.member.reuid + "");
			break;
		default:
			break;
		}
	}
}
