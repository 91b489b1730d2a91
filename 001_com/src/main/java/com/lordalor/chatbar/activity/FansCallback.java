package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * Loader for tab 3. The 3 passed to onTabDataLoaded and finishLoading must equal the currentTab set for
 * rb_fans. Errors show the server's msg.
 */
final class FansCallback extends ResultResponseHandler {

	final ShareChatroomToYinXinActivity activity;

	@Override
	public final void onFinish() {
		activity.finishLoading(3);
	}

	@Override
	public final boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		activity.onTabDataLoaded(result, 3);
		return true;
	}

	FansCallback(ShareChatroomToYinXinActivity activity) {
		this.activity = activity;
	}
}
