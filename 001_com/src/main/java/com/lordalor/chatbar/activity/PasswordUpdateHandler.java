/*
 * Processes the server reply to a password change. The raw body is parsed in onSuccess(int,
 * String), while onSuccess(ResultEntity) only returns true. On success the stored user is replaced
 * with an empty UserInfo, every activity on the stack is finished, and the login screen is started
 * with the current username passed along. onFinish hides the progress bar whatever the outcome.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;

/**
 * The handler for password update requesting.
 * 
 */
final class PasswordUpdateHandler extends ResultResponseHandler {

	/**
	 * <p>
	 * Constructor of <code>PasswordUpdateHandler</code>.
	 * </p>
	 */
	PasswordUpdateHandler(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		try {
			ResultEntity loginResult = JsonUtil.fromJson(responseBody, ResultEntity.class);
			// The login-redirect check runs first; when it returns true the reply is left to it
			// and no toast is shown here.
			if (!MobileApplication.getInstance().handleLoginRedirect(activity, loginResult.error_code)) {
				if (loginResult.ret == 1) {
					ToastUtils.showToast(activity.getApplicationContext(), "修改成功!", Toast.LENGTH_SHORT);
					// Saving a blank UserInfo overwrites the stored user details before the login
					// screen opens.
					MobileApplication.getInstance().getPrefsHelper().saveUserInfo(new UserInfo());
					ActivityStack.finishAll();
					Intent intent = new Intent();
					intent.putExtra("ActivityName", "myFragment");
					intent.putExtra("MobileNumber", activity.currentUser.getUsername());
					intent.setClass(activity, LoginActivity.class);
					activity.startActivity(intent);
				} else {
					ToastUtils.showToast(activity.getApplicationContext(), loginResult.msg, Toast.LENGTH_SHORT);
				}
			}

		} catch (JSONException e) {

			// A body that fails to parse shows a generic failure toast instead.
			e.printStackTrace();
			ToastUtils.showToast(activity.getApplicationContext(), "修改失败!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The Activity of <code>UpdatePasswordActivity</code>.
	 */
	final UpdatePasswordActivity activity;
}
