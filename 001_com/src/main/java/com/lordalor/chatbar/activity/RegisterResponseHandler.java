/*
 * Handles the register reply by reading the "ret" and "msg" fields from the raw body. If ret is
 * "0", msg is shown as a toast. If ret is "1", message 279 is posted to the activity's handler
 * after 500 ms, which starts the avatar upload and profile submit. Any other ret only closes the
 * progress dialog.
 */
package com.lordalor.chatbar.activity;

import android.util.Log;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ContentParser;

final class RegisterResponseHandler extends ResultResponseHandler {

	/**
	 * <p>
	 * Constructor of <code>RegisterResponseHandler</code>.
	 * </p>
	 */
	RegisterResponseHandler(UserPerfectinformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.onCancel();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Log.i("tag", content);
		activity.progressDialog.onCancel();
		String ret, msg;
		ret = ContentParser.getField(content, "ret");
		msg = ContentParser.getField(content, "msg");
		if ("0".equals(ret)) {

			Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		} else if ("1".equals(ret)) {

			activity.handler.sendEmptyMessageDelayed(279, 500);

		}
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}

	/**
	 * A failure is only logged; no toast is shown and no retry is made.
	 */
	@Override
	public void onFailure(Throwable error) {
		Log.e("register", error.getLocalizedMessage() + "--" + error.getMessage());
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
