/*
 * Handles the raw string reply to the registration submit by reading its ret and msg fields with
 * ContentParser. Ret "0" toasts the message, ret "1" opens FillUserInfoActivity with the trimmed
 * password and mobile, and other values do nothing. Failures are only logged.
 */
package com.lordalor.chatbar.activity.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lordalor.chatbar.activity.FillUserInfoActivity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ContentParser;

final class SendCodeCallback extends ResultResponseHandler {
	final RegisterActivity activity;

	SendCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		Log.e(
				"register",
				error.getLocalizedMessage() + "--" + error.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Log.i("tag", content);
		String ret = ContentParser.getField(
				content,
				"ret");
		String message = ContentParser
				.getField(content, "msg");
		if ("0".equals(ret)) {
			Toast.makeText(
					activity.getApplicationContext(), message, Toast.LENGTH_SHORT)
					.show();
		} else if ("1".equals(ret)) {
			Intent intent = new Intent();
			// The extras are read from the edit fields when the reply arrives, so any edits made
			// while the request was pending are what get passed on.
			intent.putExtra("password", activity.passwordEdit
					.getText().toString().trim());
			intent.putExtra("mobile",
					activity.mobileEdit.getText()
							.toString().trim());
			intent.setClass(activity,
					FillUserInfoActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		return false;
	}
}
