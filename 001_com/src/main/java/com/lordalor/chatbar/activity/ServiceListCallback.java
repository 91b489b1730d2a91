/*
 * Parses the JSON reply of a service user list request and merges it into the list activity. It
 * keeps the paging state (page, lastTime, can-load-more) and caches non-empty first pages.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class ServiceListCallback extends ResultResponseHandler {
	final ListByServiceCategoryActivity activity;

	ServiceListCallback(ListByServiceCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return false;
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		try {
			ResultEntity result = JsonUtil.fromJson(content, ResultEntity.class);

			// If the application handles the error code itself, nothing else is done.
			if (MobileApplication.getInstance().handleErrorCode(
					activity, result.error_code
			)) {
				return;
			}

			boolean update = false;
			if (result.ret == 1) {
				ResultList resultEntity = result
						.getResultListEntity();
				JSONObject jobj = new JSONObject(result.data);
				int page = jobj.getInt("page");
				// A reply for a page other than the one now requested is dropped, e.g. a late page
				// 2 arriving after a refresh reset page to 1.
				if (page == activity.page) {
					boolean refresh = false;// 第一页刷新缓存

					int perPage = jobj.getInt("perpage");
					int count = jobj.getInt("count");
					// Kept for the next request; a refresh resets it to "0".
					activity.lastTime = jobj.getString("lasttime");

					// On the first page users is cleared, and refresh forces an adapter update
					// even when count is 0, so the list empties.
					if (activity.page == 1) {
						activity.users.clear();
						refresh = true;// 第一页刷新缓存
						// The raw reply is cached under the category id plus the list cache file
						// name, only while hasMore is set and the page is non-empty.
						if (activity.hasMore) {
							if (count > 0) {
								activity.markNoMore();
								String cacheName = activity.category.id
										+ Const.getCacheFileName(Const.FileNames.FILENAME_SERVICE_USER_LIST);
								MobileApplication.getInstance().saveCache(
										cacheName,
										content, true);
							}
						}
					}
					if (count > 0) {

						activity.users.addAll(resultEntity.getList(UserInfo.class));
						// Advanced only when the page has users, so the next load asks for the
						// following page.
						activity.page++;
						// For example, with perpage 20, a count of 20 allows loading more, and a
						// count of 12 stops it.
						if (count >= perPage) {
							activity.listView.setCanLoadMore(true);
						} else {
							activity.listView.setCanLoadMore(false);
						}
						update = true;
					} else {
						activity.listView.setCanLoadMore(false);
					}
					// The adapter is notified only when users was cleared or extended.
					if (refresh || update) {
						activity.adapter.notifyDataSetChanged();
					}
				}
			} else {
				ToastUtils.showToast(
						activity.getApplicationContext(), result.msg, 0
				);
			}
		} catch (Exception e) {
			// Any parse error, such as a missing key, is printed and the list state is left as far
			// as it got.
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		// Runs when the request ends, stopping both the refresh and load-more indicators.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	/**
	 * A failed request changes nothing; only onFinish resets the indicators.
	 */
	@Override
	public void onFailure(
			int statusCode, Header[] headers, byte[] responseBody, Throwable throwable
	) {
	}
}
