/*
 * Handles the server reply to a real-name verification submitted from ApplyVerifyActivity2.
 * Success opens a confirmation dialog with a fixed notice about the review, a server error shows
 * the returned message as a toast, and a network failure shows the unknown-host string. onFinish
 * clears the activity's submitting flag and hides its loading view, so another submission can
 * start.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ApplyVerifyCallback extends ResultResponseHandler {
	final ApplyVerifyActivity2 activity;
	ApplyVerifyCallback(ApplyVerifyActivity2 activity) {
		this.activity = activity;
	}
	@Override
	public boolean onSuccess(ResultEntity result) {
		ConfirmDialog dialog = new RealNameVerifyDialogCallback(this, activity, "3天内会审核完毕\n结果会在\"我-通知\"中显示");
		// Hiding the negative button leaves the dialog with a single acknowledgement choice.
		dialog.negativeVisibility = View.GONE;
		dialog.show();
		return true;
	}
	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}
	@Override
	public void onFinish() {
		activity.submitting = false;
		activity.hideLoading();
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}
}
