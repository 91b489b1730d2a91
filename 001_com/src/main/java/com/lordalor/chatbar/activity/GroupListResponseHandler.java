/*
 * Handles one tab's group-list reply, with the tab fixed at construction. Success goes to
 * onGroupListLoaded. The bad-coordinates message shows a location toast and marks the tab in
 * loadPending. Other errors show the server's message and network failures show the unknown-host
 * string.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class GroupListResponseHandler extends ResultResponseHandler {
	final ChatroomAndGroupActivity activity;
	private final int tabIndex;

	GroupListResponseHandler(ChatroomAndGroupActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public final boolean onError(ResultEntity result) {
		if ("经纬度不正确".equals(result.msg)) {
			ToastUtils.showToast(this.activity.getApplicationContext(), "获取位置失败", Toast.LENGTH_SHORT);
			// Marking the tab lets a later page selection load it again instead of keeping the
			// failed state.
			this.activity.loadPending[this.tabIndex] = true;
		} else {
			ToastUtils.showToast(this.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		}
		return true;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public final void onFinish() {
		// Closes both the refresh and the load-more indicators of this tab, whichever one was
		// active.
		this.activity.listViews[this.tabIndex].onRefreshComplete();
		this.activity.listViews[this.tabIndex].onLoadComplete();
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		this.activity.onGroupListLoaded(result, this.tabIndex);
		return true;
	}
}
