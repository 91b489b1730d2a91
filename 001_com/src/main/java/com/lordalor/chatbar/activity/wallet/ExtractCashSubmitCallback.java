/*
 * Follows a withdrawal request through a loading dialog and reports the result. onStart creates
 * the activity's LoadingDialog on first use and starts it, onProgress feeds it a percentage, and
 * onFailure or onSuccess dismisses it. On ret 1 it opens CashSucessActivity and finishes the
 * current screen; otherwise it shows a message toast.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

final class ExtractCashSubmitCallback extends ResultResponseHandler {
	final ExtractCashActivity activity;

	ExtractCashSubmitCallback(ExtractCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		return false;
	}

	@Override
	public void onFailure(Throwable error) {
		this.activity.loadingDialog.dismissSafely();
		Toast.makeText(this.activity, "网络异常,还是等下再来吧~_~", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		// Example: 512 of 2048 bytes gives 25. A totalSize of zero or less shows 100 instead of
		// dividing by zero.
		if (totalSize > 0)
			this.activity.loadingDialog
					.setProgress((int) (100.0D * bytesWritten / totalSize));
		else
			this.activity.loadingDialog.setProgress(100);
	}

	@Override
	public void onStart() {
		// The other callbacks use loadingDialog without a null check, so onStart must run first.
		if (this.activity.loadingDialog == null)
			this.activity.loadingDialog = new LoadingDialog(this.activity);
		this.activity.loadingDialog.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		LogUtils.d("cash resutl:" + result);
		this.activity.loadingDialog.dismissSafely();
		// Kept when the status is not 200 or parsing fails; a reply with ret other than 1 replaces
		// it with its msg.
		String message = "unkown";
		if (statusCode == 200)
			try {
				ResultEntity resultEntity = JsonUtil
						.fromJson(result, ResultEntity.class);
				if (resultEntity.ret == 1) {
					RecorderUtils.showToast(this.activity, "提交成功,正在审核中...", Toast.LENGTH_SHORT);
					this.activity.startActivity(new Intent(
							this.activity.context, CashSucessActivity.class));
					this.activity.finish();
					return;
				}
				message = resultEntity.msg;
			} catch (Exception e) {
				e.printStackTrace();
			}
		// The insufficient-balance toast appears only when the raw reply contains the literal
		// "cash resutl:fail". Every other reply, including an empty one, shows message.
		if ((TextUtils.isEmpty(result))
				|| (!result.contains("cash resutl:fail")))
			Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(this.activity, "您钱包余额不足", Toast.LENGTH_LONG).show();
	}
}
