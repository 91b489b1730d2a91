/*
 * Handles one page of dynamics on the user-center screen. The first page clears the list; each
 * page then appends its items, stores the lasttime cursor in lastId and advances pageNum when the
 * page is full. The adapter is refreshed on the UI thread afterwards.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class DynamicListCallback extends ResultResponseHandler {
	final UserCenterActivity activity;

	DynamicListCallback(final UserCenterActivity userCenterActivity) {
		activity = userCenterActivity;
	}

	@Override
	public boolean onError(final ResultEntity resultEntity) {
		ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFinish() {
		// canLoadMore is cleared here and in onStart. UserInfoCallback reloads the dynamics only
		// while it is true.
		activity.canLoadMore = false;
		activity.noDataView.setVisibility(View.VISIBLE);
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
	}

	@Override
	public void onStart() {
		activity.canLoadMore = false;
	}

	@Override
	public boolean onSuccess(final ResultEntity resultEntity) {
		if (activity.pageNum == 1) {
			// 第一页数据
			activity.dynamicList.clear();
			if (UserCenterActivity.isSelf(activity.targetUid)) {
				activity.loadSpaceInfo();
			}
			activity.listView.setCanLoadMore(true);
			activity.progressBarParent.setVisibility(View.GONE);
		}
		// 处理动态数据
		ResultList resultList = resultEntity.getResultListEntity();
		activity.lastId = resultList.lasttime;
		if (resultList.count != 0) {
			List<FriendsDynamicEntity> listTemp = resultList.getList(FriendsDynamicEntity.class);
			activity.dynamicList.addAll(listTemp);
		}
		// With two items or fewer the header buttons are shown here: the edit button for the
		// current user and the right button for anyone else.
		if (activity.dynamicList.size() <= 2) {
			activity.leftBackButton.setVisibility(View.VISIBLE);
			if (UserCenterActivity.isCurrentUser(activity.targetUid)) {
				activity.editButton.setVisibility(View.VISIBLE);
			} else {
				activity.rightButton.setVisibility(View.VISIBLE);
			}
		}
		// Example: with perpage 10, a count of 10 keeps load-more on and moves pageNum from 1 to
		// 2, while a count of 7 or 0 turns load-more off.
		if (resultList.count == 0) {
			activity.listView.setCanLoadMore(false);
		} else if (resultList.count < resultList.perpage) {
			activity.listView.setCanLoadMore(false);
		} else {
			activity.listView.setCanLoadMore(true);
			activity.pageNum++;
		}

		activity.runOnUiThread(new NotifyDataRunnable(this));
		return true;
	}
}
