/*
 * Reports the result of a content report started by TagReportListener: a thank-you toast on
 * success and the server message on error. When the request ends, the shared requesting flag on
 * GroupInformationActivity is cleared.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class TagReportCallback extends ResultResponseHandler {
	final TagReportListener parent;
	TagReportCallback(TagReportListener parent) {
		this.parent = parent;
	}
	@Override
	public boolean onSuccess(ResultEntity result) {
		ToastUtils.showToast(parent.activity, "感谢的您检举!", Toast.LENGTH_SHORT);
		return true;
	}
	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(parent.activity, result.msg, Toast.LENGTH_SHORT);
		return true;
	}
	@Override
	public void onFinish() {
		// The base handler's finish work runs first, and then the flag set in
		// TagReportListener.onSubmit is released.
		super.onFinish();
		parent.activity.requesting = false;
	}
}
