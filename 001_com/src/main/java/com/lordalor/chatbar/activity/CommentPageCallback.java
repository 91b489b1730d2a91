/*
 * Merges one page of comments for a dynamic into the comment state that FriendsDynamicAdapter
 * shares with its other callbacks. Page 1 replaces the list, an empty page ends paging, and a
 * non-empty page is appended and advances commentPage. onFinish releases commentLoading so that
 * loadNextPage can send the next request.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType;
import com.lordalor.chatbar.entity.DoingReplyEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class CommentPageCallback extends ResultResponseHandler {
	final FriendsDynamicAdapter adapter;
	CommentPageCallback(FriendsDynamicAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public boolean onSuccess(ResultEntity result) {
		// Page 1 comes from setDataType's fresh load, so rows from an earlier load are dropped
		// before the new ones are appended.
		if (adapter.commentPage == 1) adapter.commentList.clear();
		if (result.getResultListEntity().count == 0) {
			adapter.commentHasMore = false;
		} else {
			adapter.commentList.addAll(result.getResultListEntity().getList(DoingReplyEntity.class));
			adapter.commentPage ++;
		}
		adapter.commentCount = adapter.commentList.size();
		// The list is redrawn only when the comment tab is showing; on other tabs only the stored
		// data changes.
		if (adapter.dataType == DataType.DATA_TYPE_COMMENT)
			adapter.notifyDataSetChanged();
		if ( adapter.scrollToFirstComment) {
			// The jump to row 1 happens once, and only while tab 1 is active and the dynamic
			// reports replies; otherwise the flag stays set and a later page tries again.
			if (adapter.host.currentTab == 1 && adapter.host.dynamic.getReplynum() != 0) {
				adapter.host.listView.setSelection(1);
				adapter.scrollToFirstComment = false;
			}
		}
		return true;
	}
	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(adapter.activity, result.msg, Toast.LENGTH_SHORT);
		adapter.commentHasMore = false;
		return true;
	}
	@Override
	public void onFinish() {
		adapter.commentLoading = false;
	}
}
