/*
 * The last step of a password reset. The mobile number comes from the intent, and the screen
 * collects a verification code and the new password twice. onClick checks the input, shows a
 * loading dialog and posts the form to the server's chatbar_do.php. SetNewPasswordCallback
 * receives both this activity and the dialog. SetNewPasswordBackListener handles the back button.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SetNewPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private String newPassword;
	private EditText newPasswordEdit;
	private String confirmPassword;
	private EditText confirmEdit;

	private String mobile;
	private EditText codeEdit;
	private String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("设置密码");
		inflateContent(R.layout.activity_setnewpassworld);
		backLayout.setOnClickListener(new SetNewPasswordBackListener(this));
		codeEdit = (EditText) this.findViewById(R.id.et_input_code);
		newPasswordEdit = (EditText) this
				.findViewById(R.id.et_setnew_password);
		confirmEdit = (EditText) this
				.findViewById(R.id.et_setnew_password_confirm);
		deleteButton.setOnClickListener(this);
		deleteButton.setText("确定");
		// The mobile extra is sent as-is as a body parameter.
		mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	public void onClick(View v) {
		Map<String, String> urlParam;
		Map<String, Object> bodyParam;
		switch (v.getId()) {
		case R.id.my_noti_delete:
			newPassword = newPasswordEdit.getText().toString().trim();
			confirmPassword = confirmEdit.getText().toString().trim();
			verifyCode = codeEdit.getText().toString().trim();
			// Checks run in this order: the two entries must match, the code must be non-empty,
			// then the password must fit the pattern \w{6,20}. That pattern allows letters, digits
			// and underscores, 6 to 20 of them.
			if (!newPassword.equals(confirmPassword)) {
				ToastUtils.showToast(getApplicationContext(),
						"两次输入密码不一致,请重新输入", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(verifyCode)) {
				Toast.makeText(getApplicationContext(), "请输入验证码！",
						Toast.LENGTH_SHORT).show();
			} else if (!AppUtils.matchesRegexAlt(newPassword, "\\w{6,20}")||newPassword.equals("")) {
				Toast.makeText(getApplicationContext(), "密码长度为6-20位！",
						Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is started before the request and handed to the callback together
				// with this activity.
				final LoadingDialog progress = new LoadingDialog(this);
		        progress.onStart();
		        progress.onComplete("努力加载中..");
				StringBuffer url = new StringBuffer();
				// The URL is serverAddress followed by chatbar_do.php.
				url.append(MobileApplication.getInstance().serverAddress)
						.append("chatbar_do.php");
				urlParam = new HashMap<String, String>();
				bodyParam = new HashMap<String, Object>();
				// op and ac go into the URL parameters. The mobile number, both password entries
				// and the code go into the body, and MyRequestParams2 combines them with the URL.
				urlParam.put("op", "setpass");
				urlParam.put("ac", "lostpasswd");
				bodyParam.put("mobile", mobile);
				bodyParam.put("newpasswd1", newPassword);
				bodyParam.put("newpasswd2", confirmPassword);
				bodyParam.put("verify", verifyCode);
				MyRequestParams2 params = new MyRequestParams2(url, urlParam,
						bodyParam);
				HttpUtils2.sendPostRequest(url.toString(), params,
						new SetNewPasswordCallback(this, progress));
			}
			break;
		default:
			break;
		}
	}
}
