/*
 * Changes the signed-in user's password. onCreate sets the title and wires the back and confirm
 * buttons to listener objects built with this activity. checkPasswords validates the three entries
 * and toasts the first problem it finds, and requestUpdatePassword shows the progress bar and
 * posts the old password and both new ones, with PasswordUpdateHandler taking the response. The
 * underlined link opens ForgetActivity.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity {

	@ViewInject(R.id.et_register_mobnumber)
	EditText oldPasswordInput;
	@ViewInject(R.id.et_register_mobnumber_new)
	EditText newPasswordInput;
	@ViewInject(R.id.et_register_mobnumber_new1)
	EditText confirmPasswordInput;
	@ViewInject(R.id.tv_register_mobnumber)
	private TextView forgotPasswordLink;

	@ViewInject(R.id.pb_update_password)
	ProgressBar progressBar;

	/**
	 * Checks in a fixed order: old, new and confirm must each pass matchesRegexAlt against
	 * \w{6,20}, then new must equal confirm, then new must differ from old. Only the first failure
	 * is toasted. For example, old "abc123" with new and confirm both "abc123" passes every format
	 * check and the match check, then fails as same-as-old and returns false.
	 */
	static boolean checkPasswords(UpdatePasswordActivity activity, String password, String newPassword, String confirmPassword) {
		boolean valid = false;
		if (AppUtils.matchesRegexAlt(password, "\\w{6,20}") && !password.equals("")) {
			if (AppUtils.matchesRegexAlt(newPassword, "\\w{6,20}") && !password.equals("")) {
				if (AppUtils.matchesRegexAlt(confirmPassword, "\\w{6,20}") && !password.equals("")) {
					if (!newPassword.equals(confirmPassword)) {
						ToastUtils.showToast(activity.getApplicationContext(), "两次输入密码不一致,请重新输入", Toast.LENGTH_SHORT);
					} else if (password.equals(newPassword)) {
						ToastUtils.showToast(activity.getApplicationContext(), "原密码和新密码相同", Toast.LENGTH_SHORT);
					} else {
						valid = true;
					}
				} else {
					ToastUtils.showToast(activity.getApplicationContext(), "确认新密码长度为6-20位！", Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), "新密码长度为6-20位！", Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), "密码长度为6-20位！", Toast.LENGTH_SHORT);
		}
		return valid;
	}

	/**
	 * lbuid goes in the query string while the username and the three passwords go in the body.
	 * currentUser is a field of the parent activity.
	 */
	static void requestUpdatePassword(UpdatePasswordActivity activity, String password, String newPassword, String confirmPassword) {
		activity.progressBar.setVisibility(View.VISIBLE);
		if (activity.currentUser == null) {
			ToastUtils.showToast(activity.getApplicationContext(), "用户不存在,请先登录", Toast.LENGTH_SHORT);
		} else {
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_do.php?ac=changepasswd&lbuid=")
					.append(activity.currentUser.getUid());
			Map<String, Object> sContentMap = new HashMap<String, Object>();
			sContentMap.put("username", activity.currentUser.getUsername());
			sContentMap.put("password", password);
			sContentMap.put("newpasswd1", newPassword);
			sContentMap.put("newpasswd2", confirmPassword);
			MyRequestParams2 params = new MyRequestParams2(urlBuffer, null, sContentMap);
			HttpUtils2.sendPostRequest(urlBuffer.toString(), params, new PasswordUpdateHandler(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("密码修改");
		inflateContent(R.layout.activity_update_password);
		backLayout.setOnClickListener(new PasswordBackClickListener(this));
		deleteButton.setText("确定");
		deleteButton.setOnClickListener(new PasswordSubmitClickListener(this));
		forgotPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forgotPasswordLink.getPaint().setAntiAlias(true);// 抗锯齿
	}

	/**
	 * Bound to the forgot-password link through the xUtils OnClick annotation.
	 */
	@OnClick(R.id.tv_register_mobnumber)
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ForgetActivity.class);
		startActivity(intent);
	}
}
