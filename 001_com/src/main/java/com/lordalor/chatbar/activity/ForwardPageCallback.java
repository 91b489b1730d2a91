/*
 * Merges one page of forwards into FriendsDynamicAdapter's forward state, following the same rules
 * as the comment callback but without its scroll step. Page 1 replaces forwardList, an empty page
 * sets forwardHasMore to false, and a non-empty page is appended and advances forwardPage.
 * onFinish clears forwardLoading.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType;
import com.lordalor.chatbar.entity.DoingReprintEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ForwardPageCallback extends ResultResponseHandler {
	final FriendsDynamicAdapter adapter;
	ForwardPageCallback(FriendsDynamicAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public boolean onSuccess(ResultEntity result) {
		if (adapter.forwardPage == 1) adapter.forwardList.clear();
		if (result.getResultListEntity().count == 0) {
			adapter.forwardHasMore = false;
		} else {
			adapter.forwardList.addAll(result.getResultListEntity().getList(DoingReprintEntity.class));
			adapter.forwardPage ++;
		}
		// getCount reads forwardCount, not the list, so the count must be refreshed before any
		// redraw.
		adapter.forwardCount = adapter.forwardList.size();
		if (adapter.dataType == DataType.DATA_TYPE_FORWARD)
			adapter.notifyDataSetChanged();
		return true;
	}
	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(adapter.activity, result.msg, Toast.LENGTH_SHORT);
		// After an error, paging on this tab stops until setDataType resets forwardHasMore.
		adapter.forwardHasMore = false;
		return true;
	}
	@Override
	public void onFinish() {
		adapter.forwardLoading = false;
	}
}
