package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupMember;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

/** Drops the kicked member from the list once the server accepts. */
final class KickMemberCallback extends ResultResponseHandler {
	final GroupMembersActivity activity;
	private final GroupMember member;

	KickMemberCallback(GroupMembersActivity activity, GroupMember member) {
		super();
		this.activity = activity;
		this.member = member;
	}

	@Override
	public final boolean onError(ResultEntity resultentity) {
		ToastUtils.showToast(activity.getApplicationContext(), resultentity.msg, 0);
		return true;
	}

	@Override
	public final void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public final void onFinish() {
		GroupMembersActivity.resetBusy(activity);
	}

	@Override
	public final boolean onSuccess(ResultEntity resultentity) {
		activity.members.remove(member);
		activity.memberAdapter.notifyDataSetChanged();
		return true;
	}
}
