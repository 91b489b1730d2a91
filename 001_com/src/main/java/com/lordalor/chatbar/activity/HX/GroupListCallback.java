package com.lordalor.chatbar.activity.HX;

import android.view.View;

import com.lordalor.chatbar.HX.adapter.GroupAdapter;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

/** Answer to the group list request of GroupsActivity: fills the list, or shows the empty view. */
final class GroupListCallback extends ResultResponseHandler {
	final GroupsActivity activity;

	GroupListCallback(GroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		activity.groups = result.getResultListEntity().getList(GroupEnttiy.class);
		activity.groupAdapter = new GroupAdapter(activity, activity.groups);
		activity.groupList.setAdapter(activity.groupAdapter);
		activity.emptyLayout.setVisibility(activity.groups.isEmpty() ? View.VISIBLE : View.GONE);
		return true;
	}

	@Override
	public final void onFinish() {
		activity.progressDialog.dismiss();
		super.onFinish();
	}
}
