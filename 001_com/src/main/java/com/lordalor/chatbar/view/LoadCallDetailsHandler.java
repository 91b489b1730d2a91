/*
 * Processes one page of the call-detail list reply. Page 1 replaces the list and later pages
 * append to it. The page size decides whether more pages can be loaded, and the refresh and
 * load-more indicators stop when the request ends or fails.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.entity.CallDetail;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadCallDetailsHandler extends ResultResponseHandler {
	final CallDetailController owner;
	
	LoadCallDetailsHandler(CallDetailController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final boolean onSuccess(ResultEntity entity) {
		return true;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		try {
			ResultEntity entity = JsonUtil.fromJson(content, ResultEntity.class);
			// A reply with ret other than 1 leaves the list, the page counter and the load-more
			// flag unchanged.
			if (entity.ret == 1) {
				// Clearing only on page 1 makes a pull refresh replace the list, while load-more
				// pages are appended.
				if(owner.page == 1)
					owner.details.clear();
				
				JSONObject json = new JSONObject(entity.data);
				CallDetail[] moreDetails = JsonUtil.parseArray(
						json.getJSONArray("list"), CallDetail.class);
				if (moreDetails != null) {
					for (int i = 0; i < moreDetails.length; i++) {
						owner.details.add(moreDetails[i]);
					}
					// A page with fewer than 10 items is treated as the last one. For example, 7
					// items turns load-more off, and 10 items keeps it on.
					if (moreDetails.length < 10) {
						owner.listView.setCanLoadMore(false);
					} else {
						owner.listView.setCanLoadMore(true);
					}
					owner.adapter.notifyDataSetChanged();
					// The page counter moves forward only after a list has been parsed, so a
					// failed page is requested again next time.
					owner.page++;
				} else {
					owner.listView.setCanLoadMore(false);
					owner.adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON turns off load-more, so the list stops asking for further pages.
			owner.listView.setCanLoadMore(false);
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		// Both indicators are stopped on failure as well as in onFinish.
		owner.listView.onRefreshComplete();
		owner.listView.onLoadMoreComplete();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		owner.listView.onRefreshComplete();
		owner.listView.onLoadMoreComplete();
	}

}
