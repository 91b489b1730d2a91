/*
 * Handles the server reply to a blacklist report. It always closes the loading dialog when the
 * request finishes. On a reply it parses the result, toasts success or the server's message, and
 * dismisses the report dialog.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import org.json.JSONException;

final class ReportRequestCallback extends ResultResponseHandler {

	final BlacklistReportDialog2 dialog;
	private final LoadingDialog loadingDialog;

	ReportRequestCallback(BlacklistReportDialog2 dialog, LoadingDialog loadingDialog) {
		super();
		this.dialog = dialog;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		loadingDialog.dismissSafely();
	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean onSuccess(ResultEntity entity) {
		return true;
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			ResultEntity entity = JsonUtil.fromJson(content, ResultEntity.class);
			// dialog.context must be an Activity for this cast. When a login redirect is handled,
			// the method returns without dismissing the report dialog.
			if (MobileApplication.getInstance().handleLoginRedirect((Activity)(dialog.context), entity.error_code))
				return;
			if (entity.ret == 1) {
				Toast.makeText(dialog.context, "感谢的您检举!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				if (dialog.listener != null) {
					dialog.listener.onReported();
				}

			} else {
				Toast.makeText(dialog.context, entity.msg, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {

			e.printStackTrace();
			Toast.makeText(dialog.context, "举报错误", Toast.LENGTH_SHORT).show();
		}
		// Reached after success, a server error or a parse failure alike, so the dialog closes in
		// all three cases.
		dialog.dismiss();
	}
}
