/*
 * Merges one page of users who liked a dynamic into FriendsDynamicAdapter's like state, using the
 * same rules as the forward and comment callbacks. Page 1 replaces likeList, an empty page sets
 * likeHasMore to false, and a non-empty page is appended and advances likePage. onFinish clears
 * likeLoading.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType;
import com.lordalor.chatbar.entity.ClickUserEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class LikePageCallback extends ResultResponseHandler {
	final FriendsDynamicAdapter adapter;
	LikePageCallback(FriendsDynamicAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public boolean onSuccess(ResultEntity result) {
		if (adapter.likePage == 1) adapter.likeList.clear();
		if (result.getResultListEntity().count == 0) {
			adapter.likeHasMore = false;
		} else {
			adapter.likeList.addAll(result.getResultListEntity().getList(ClickUserEntity.class));
			adapter.likePage ++;
		}
		// getCount and getItemViewType read likeCount rather than the list size, so the count must
		// follow the list here.
		adapter.likeCount = adapter.likeList.size();
		if (adapter.dataType == DataType.DATA_TYPE_LIKE)
			adapter.notifyDataSetChanged();
		return true;
	}
	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(adapter.activity, result.msg, Toast.LENGTH_SHORT);
		adapter.likeHasMore = false;
		return true;
	}
	@Override
	public void onFinish() {
		adapter.likeLoading = false;
	}
}
