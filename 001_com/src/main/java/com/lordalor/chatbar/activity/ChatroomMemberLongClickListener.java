/*
 * On a long press of a member row, shows a one-item menu whose selection goes to a
 * MemberRemoveListener bound to that row's holder. It always returns true, so the long press is
 * consumed even for other views.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.dialog.MenuDialog;

final class ChatroomMemberLongClickListener implements android.view.View.OnLongClickListener {
    final ChatroomMemberAdapter adapter;

    ChatroomMemberLongClickListener(ChatroomMemberAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

	@Override
	public final boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.container:
			MemberViewHolder holder = (MemberViewHolder) v.getTag();
			MenuDialog md = new MenuDialog(adapter.activity, new String[] { "" }, new MemberRemoveListener(this, holder));
			md.show();
			break;
		default:
			break;
		}
		return true;
	}
}
