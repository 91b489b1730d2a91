/*
 * Result callback tied to tab 2: a successful result goes to the activity's onTabSuccess with
 * index 2, an error shows result.msg as a short toast, and onFinish reports tab 2 as finished
 * through onTabFinished.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ShareToCircleSendCallback2 extends ResultResponseHandler {
	
	final ShareToCircleActivity activity;

	ShareToCircleSendCallback2(ShareToCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		activity.onTabSuccess(result, 2);
		return true;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFinish() {
		activity.onTabFinished(2);
	}
}
