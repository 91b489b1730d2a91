/*
 * Handles the pull-to-refresh response for the comment list. A ret of 1 is parsed into
 * ServiceCommentGroup items, handed to the activity's onCallCommentsLoaded, then set or appended
 * in the adapter according to hasMore, and list visibility is updated. Empty results, or a parse
 * failure while the adapter is empty, show a no-comments toast and turn load-more off; onFinish
 * stops both list indicators.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

/**
 * 下拉刷新回调
 */
final class CommentRefreshCallback extends ResultResponseHandler {
	final CommentListActivity activity;
	
	CommentRefreshCallback(CommentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();

		activity.commentListView.stopRefresh();
		activity.commentListView.stopLoadMore();
	}
	
	@Override
	public boolean onSuccess(ResultEntity result) {
		int ret = result.ret;
		try {
			// Any other ret leaves the list as it is.
			if (ret == 1) {
				List<ServiceCommentGroup> list = result.getResultListEntity().getList(
						ServiceCommentGroup.class);
				
				if (activity.isEmptyResult(list)) {
					ToastUtils.showToast(activity.activity, "没有评论数据", Toast.LENGTH_SHORT);
					activity.commentListView.setCanLoadMore(false);
				} else {
					activity.onCallCommentsLoaded(list);
						
					if (activity.hasMore) {
						if (list != null) {
							activity.commentAdapter.setItems(list);
						}
					} else {
						if (list != null) {
							activity.commentAdapter.appendItems(list);
							activity.commentAdapter.notifyDataSetChanged();
						}
					}
					activity.updateListVisibility();
				}
			}

		} catch (Exception e) {
			LogUtils.e("data error", e);
			if (activity.commentAdapter.getCount() == 0) {
				ToastUtils.showToast(activity.activity, "没有评论数据", Toast.LENGTH_SHORT);
				activity.commentListView.setCanLoadMore(false);
			}
		}
		return true;
	}
}
