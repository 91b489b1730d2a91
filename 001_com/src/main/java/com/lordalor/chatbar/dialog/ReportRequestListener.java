/*
 * Handles the report request for BlacklistReportDialog. The waiting indicator is shown on start
 * and hidden on finish through the dialog's context, which must be a BaseActivity. The text reply
 * is parsed into a ResultEntity and shown as a toast.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;

final class ReportRequestListener extends ResultResponseHandler {
	final BlacklistReportDialog dialog;

	ReportRequestListener(BlacklistReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		( (BaseActivity) dialog.context ).hideWaiting();
	}

	@Override
	public final void onStart() {
	    ( (BaseActivity) dialog.context ).showWaiting();
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		return false;
	}

	@Override
	public final void onSuccess(int code, String content) {
		try {
			// the parser declares no checked exception; this keeps the JSONException handler compilable
			if (false) {
				throw (JSONException) null;
			}
			ResultEntity resultEntity = JsonUtil.fromJson(content, ResultEntity.class);
	        // When the app treats the error code as a login redirect, nothing is shown, but the
	        // finally block still dismisses.
	        if (MobileApplication.getInstance().handleLoginRedirect((Activity)dialog.context,resultEntity.error_code)) {
	          return;
	        }
			// ret 1 means the report succeeded; otherwise the server's msg is shown.
			if (resultEntity.ret == 1) {
				Toast.makeText(this.dialog.context, "感谢的您检举!", Toast.LENGTH_SHORT)
						.show();
				this.dialog.dismiss();
			} else {
				Toast.makeText(this.dialog.context, resultEntity.msg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(this.dialog.context,
					"举报失败", Toast.LENGTH_SHORT);
			return;
		} finally {
			// Runs on every path, so the dialog closes after success, failure, parse errors and
			// redirects alike.
			this.dialog.dismiss();
		}
	}
}
