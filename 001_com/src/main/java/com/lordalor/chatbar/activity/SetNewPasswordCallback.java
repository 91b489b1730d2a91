/*
 * Handles the set-new-password reply. On success it shows a toast, saves an empty UserInfo to the
 * prefs, finishes every activity in ActivityStack and opens LoginActivity. On error it shows a
 * code-specific or server message, and a network failure shows a generic toast. The loading dialog
 * passed in is dismissed in onFinish.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.ToastUtils;

final class SetNewPasswordCallback extends ResultResponseHandler {
	final SetNewPasswordActivity activity;
	private final LoadingDialog request;

	@Override
	public final void onFinish() {
		// Runs after every outcome, so the dialog closes on success, error and failure alike.
		request.dismissSafely();
	}

	@Override
	public final void onFailure(Throwable error) {
		ToastUtils.showToast(activity.getApplicationContext(), "网络错误",
				Toast.LENGTH_SHORT);
	}

	@Override
	public final boolean onError(ResultEntity result) {
		// Error code 22003 gets its own fixed text; every other code shows the server's msg.
		if (result.error_code == 22003) {
			ToastUtils.showToast(activity.getApplicationContext(), "验证码错误",
					Toast.LENGTH_SHORT);
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), result.msg,
					Toast.LENGTH_SHORT);
		}
		return true;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		try {
			ToastUtils.showToast(activity.getApplicationContext(), "修改成功!",
					Toast.LENGTH_SHORT);
			// 清除UserInfo
			MobileApplication.getInstance().getPrefsHelper()
					.saveUserInfo(new UserInfo());
			// Clears the activity stack tracked by ActivityStack before LoginActivity is started
			// from this activity.
			ActivityStack.finishAll();
			// 进入登录界面
			Intent intent = new Intent();
			intent.putExtra("ActivityName", "myFragment");
			// MobileNumber is added only when currentUser is set, so a null user still reaches the
			// login screen, just without that extra.
			if(activity.currentUser!=null)
				{
					intent.putExtra("MobileNumber", activity.currentUser.getUsername());
				}
			
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);

		} catch (Exception e) {

			// Any exception in these steps is only printed, and the method still returns true.
			e.printStackTrace();
		}
		return true;
	}

	SetNewPasswordCallback(SetNewPasswordActivity activity,
			LoadingDialog request) {
		this.activity = activity;
		this.request = request;
	}

}
