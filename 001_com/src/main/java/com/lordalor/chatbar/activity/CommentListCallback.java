package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.weight.RecordCallback;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

/** Loads one page of a service's leave-messages: page 1 replaces the list, later pages are appended. */
final class CommentListCallback extends ResultResponseHandler {
	final ServiceLeaveMessageListActivity activity;

	CommentListCallback(ServiceLeaveMessageListActivity activity, RecordCallback loadingView) {
		super(loadingView);
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		if (result.ret != 1) {
			ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
			return true;
		}
		ResultList resultList = result.getResultListEntity();
		List<ServiceCommentData> list = resultList.getList(ServiceCommentData.class);
		if (activity.page == 1) {
			activity.adapter.items.clear();
		}
		if (list != null) {
			activity.adapter.items.addAll(list);
		}
		// A full page means there may be more.
		boolean more = list != null && list.size() > 0 && list.size() >= resultList.perpage;
		activity.listView.setCanLoadMore(more);
		if (more) {
			activity.page++;
		}
		activity.adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		ServiceLeaveMessageListActivity.finishLoading(activity);
		activity.isRefreshing = false;
	}
}
