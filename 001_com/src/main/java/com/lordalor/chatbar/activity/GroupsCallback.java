package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * Loader for tab 5. The 5 passed to onTabDataLoaded and finishLoading must equal the currentTab set for
 * rb_groups. Errors show the server's msg.
 */
final class GroupsCallback extends ResultResponseHandler {
	final ShareChatroomToYinXinActivity activity;

	@Override
	public final void onFinish() {
		activity.finishLoading(5);
	}

	@Override
	public final boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		activity.onTabDataLoaded(result, 5);
		return true;
	}

	GroupsCallback(ShareChatroomToYinXinActivity activity) {
		this.activity = activity;
	}
}
