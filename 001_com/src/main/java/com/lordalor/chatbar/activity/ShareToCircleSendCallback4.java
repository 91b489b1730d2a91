/*
 * Result callback tied to tab 4: a successful result goes to the activity's onTabSuccess with
 * index 4, an error shows result.msg as a short toast, and onFinish reports tab 4 as finished
 * through onTabFinished.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ShareToCircleSendCallback4 extends ResultResponseHandler {
	
	final ShareToCircleActivity activity;

	ShareToCircleSendCallback4(ShareToCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		activity.onTabSuccess(result, 4);
		return true;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFinish() {
		activity.onTabFinished(4);
	}
}
