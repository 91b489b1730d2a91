/*
 * Parses a card list response for the owning view. On success it checks the page, stores lasttime
 * and contactnum, replaces the pending users, binds the cards, hides loading and advances the
 * page. Failures show the error view, server errors a toast, and onFinish clears the loading flag.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/** 卡片列表请求响应后的回呼 */
final class CardListResponseHandler extends ResultResponseHandler {
	final LikeTanTanView owner;

	CardListResponseHandler(final LikeTanTanView tanTanView) {
		this.owner = tanTanView;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(owner.getContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		owner.showError();
	}

	@Override
	public void onFinish() {
		owner.loading = false;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		try {
			final JSONObject jo = new JSONObject(result.data);
			// A response for any other page is dropped; without a "page" key the current page is
			// assumed.
			final int page = jo.has("page") ? jo.getInt("page") : owner.page;

			if (page != owner.page)
				return true;
			// A missing key here makes getInt throw, and the catch shows the error view.
			owner.lastTime = jo.getInt("lasttime");
			owner.contactNum = jo.getInt("contactnum");
			final int perpage = jo.has("perpage") ? jo.getInt("perpage") : 0;
			final int count = jo.has("count") ? jo.getInt("count") : 0;
			final UserInfo[] array = (0 == count) ? new UserInfo[0]
					: JsonUtil.parseArray(jo.getJSONArray("list"), UserInfo.class);

			owner.pendingUsers.clear();
			for (final UserInfo info : array) {
				owner.pendingUsers.add(info);
			}
			LikeTanTanView.bindCards(owner);
			LikeTanTanView.hideLoading(owner);
			owner.page += 1;
			if (0 == count) {
				owner.firstPage = false;
				owner.loadCards();
			}
			// A short page, for example count 7 with perpage 20, clears firstPage. A count equal
			// to contactnum sets it back to true, because that check runs last.
			if ((0 != perpage) && (count < perpage)) {
				owner.firstPage = false;
			}
			if ((0 != count) && (count == owner.contactNum)) {
				owner.firstPage = true;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			owner.showError();
		}
		return true;
	}
}
