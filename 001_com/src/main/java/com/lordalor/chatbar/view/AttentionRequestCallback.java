/*
 * Handles the server reply for one page of the attention or fans list requested by
 * FriendListView.loadData. onSuccess parses the JSON into user records and refills the owner's
 * userList. It caches page 1, decides whether more pages exist and advances the page counter
 * before refreshList rebuilds the sorted rows. A failure shows a toast, and onFinish stops both
 * list indicators.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AttentionRequestCallback extends ResultResponseHandler {
	final FriendListView owner;

	AttentionRequestCallback(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int statusCode, Throwable throwable, String response) {
		ToastUtils.showToastRes(this.owner.context, R.string.unknown_host);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Both indicators are stopped because this one callback answers both pull-to-refresh and
		// load-more requests for tabs 0 and 1.
		this.owner.listView.onRefreshComplete();
		this.owner.listView.onLoadMoreComplete();
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		try {
			System.out.println("ContactsPageViewData1:" + data);
			// A blank body returns here without a toast and leaves the lists untouched.
			if (data.trim().length() == 0) {
				return;
			}
			ResultEntity result = JsonUtil.parseObject(data, ResultEntity.class);
			if (result.ret == 1) {
				ResultList resultList = result.getResultListEntity();
				new JSONObject(result.data).getInt("page");
				List uList;
				if (resultList.count == 0) {
					uList = new ArrayList();
				} else {
					uList = (List) resultList.getList(UserInfo.class);
				}
				// Both lists are emptied before each reply, so the stars that refreshList builds
				// come from this reply alone.
				owner.userList.clear();
				owner.starList.clear();
				// Page 1 comes from a fresh load or a pull-to-refresh, and only its raw JSON is
				// written to the cache file that loadInitialData reads back.
				if (owner.page == 1) {
					owner.sortList.clear();
					MobileApplication.getInstance().writeCacheFile(owner.cacheKey, data, true);
				}
				owner.userList.addAll(uList);
				// More pages stay enabled unless this page was empty or shorter than perpage. For
				// example, perpage 20 with count 20 keeps load-more on, while count 7 turns it
				// off. A perpage of 0 or less skips the size test.
				if (resultList.count == 0
						|| (resultList.perpage > 0 && resultList.count < resultList.perpage)) {
					owner.listView.setCanLoadMore(false);
				} else {
					owner.listView.setCanLoadMore(true);
				}
				// The counter is advanced before refreshList runs, so refreshList already sees
				// page 2 after the first page arrives.
				owner.page++;
				owner.refreshList();
			} else {
				ToastUtils.showToast(owner.context, result.msg, Toast.LENGTH_SHORT);
				// A ret other than 1 shows the server's msg and blocks further load-more.
				owner.listView.setCanLoadMore(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a parse failure or a non-numeric uid thrown from refreshList,
			// ends in this generic parse-error toast instead of a crash.
			ToastUtils.showToast(owner.context, "解析数据错误", Toast.LENGTH_SHORT);
		}

	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return false;
	}

}
