/*
 * Handles a load-more response for the comment list. It stops the list's refresh and load-more
 * indicators in each of onFailure, onFinish and onSuccess, parses a ret of 1 into
 * ServiceCommentGroup items and replaces or appends them in the adapter according to the
 * activity's hasMore flag. Load-more state and list visibility are then updated. An empty result,
 * or a parse error while the adapter is empty, shows a no-comments toast and turns load-more off.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

/**
 * 加载更多回调
 */
final class CommentLoadCallback extends ResultResponseHandler {
	final CommentListActivity activity;
	
	CommentLoadCallback(CommentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {
		activity.commentListView.stopRefresh();
		activity.commentListView.stopLoadMore();
		activity.updateLoadMoreState(activity.commentAdapter);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();

		activity.commentListView.stopRefresh();
		activity.commentListView.stopLoadMore();
	}
	
	@Override
	public boolean onSuccess(ResultEntity result) {
		activity.commentListView.stopRefresh();
		activity.commentListView.stopLoadMore();

		if (result.ret == 1) {
			try {
				List<ServiceCommentGroup> list = result.getResultListEntity().getList(
						ServiceCommentGroup.class);
				
				if (activity.isEmptyResult(list)) {
					ToastUtils.showToast(activity.activity, "没有评论数据", Toast.LENGTH_SHORT);
					activity.commentListView.setCanLoadMore(false);
				} else {
					// With hasMore set the page replaces the adapter's items; otherwise it is
					// appended to them.
					if (activity.hasMore) {
						if (list != null && list.size() > 0) {
							activity.commentAdapter.setItems(list);
							activity.commentAdapter.notifyDataSetChanged();
						}
					} else {
						if (list != null && list.size() > 0) {
							activity.commentAdapter.appendItems(list);
							activity.commentAdapter.notifyDataSetChanged();
						}
					}
					// Judged once the page is in the adapter, so a full first page keeps load-more on.
					activity.updateLoadMoreState(activity.commentAdapter);
					activity.updateListVisibility();
				}
			} catch (Exception e) {
				LogUtils.e("data error", e);
				// A parse failure turns load-more off only when nothing is shown yet; rows already
				// in the adapter stay.
				if (activity.commentAdapter.getCount() == 0) {
					ToastUtils.showToast(activity.activity, "没有评论数据", Toast.LENGTH_SHORT);
					activity.commentListView.setCanLoadMore(false);
				}
			}
		} else {
			activity.updateLoadMoreState(activity.commentAdapter);
		}
		return true;
	}
}
