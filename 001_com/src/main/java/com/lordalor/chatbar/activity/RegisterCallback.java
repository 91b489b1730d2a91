/*
 * Handles the registration reply from the raw response text rather than a ResultEntity. It reads a
 * status field from the JSON. On "1" it stores the activity's mobile under "mobile" in the prefs,
 * opens FillUserInfoActivity and finishes the registration screen. Any other status, including
 * unparsable JSON, shows a failure toast. Network failures are only logged.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback extends ResultResponseHandler {
	final SetPassWordActivity activity;

	@Override
	public void onFailure(Throwable error) {
		// String.valueOf turns a null message into the text "null" before it is logged.
		Log.e("err", String.valueOf(error.getLocalizedMessage()));
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Log.i("content", content);
		// Starts empty, so a parse error or a missing status field falls through to the failure
		// toast.
		String status = "";
		try {
			JSONObject json = new JSONObject(content);
			status = json.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("1".equals(status)) {
			UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
			String userName = activity.mobile;
			prefs.editor.putString("mobile", userName);
			prefs.editor.commit();
			Intent intent = new Intent(activity, FillUserInfoActivity.class);
			activity.startActivity(intent);
			activity.finish();

		} else {

			ToastUtils.showToast(activity.getApplicationContext(), "注册失败!",
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		return true;
	}

	RegisterCallback(SetPassWordActivity activity) {
		this.activity = activity;
	}
}
