/*
 * A phone registration screen. The first tap on the resend area checks the number and opens
 * RegisterConfirmDialog. Once the label shows the text set by startCountdown, later taps call
 * requestSmsCode and restart the countdown if canResend allows. The confirm button checks the
 * network, phone, password and code length, then posts the signed smsverify request, whose reply
 * goes to SendCodeCallback. Package-visible fields are shared with the helpers built here from
 * this activity.
 */
package com.lordalor.chatbar.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.InputDialogUtil;
import com.lordalor.chatbar.util.MyRequestParams;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private String mobile;
	private String password;
	TextView resendView;
	TextView countdownView;
	private Timer countdownTimer;
	int countdownSeconds = 60;
	/**
	 * Gates requestSmsCode on the resend path; it starts true, so the first resend is allowed.
	 */
	boolean canResend = true;
	private TextView protocolView;
	private TextView togglePasswordView;
	View resendContainer;
	EditText mobileEdit;
	EditText passwordEdit;
	EditText securityCodeEdit;
	
	Handler countdownHandler = new RegisterHandler(this);
	private boolean passwordVisible = false;
	/**
	 * Raised by requestSmsCode; while it is true, resend-area taps return at once, so only one SMS
	 * request is in flight. clearSmsRequesting lowers it again.
	 */
	boolean smsRequesting = false;
	
	static void clearSmsRequesting(RegisterActivity activity) {
		activity.smsRequesting = false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_noti_delete:
			// Inputs are trimmed, so leading or trailing spaces are neither validated nor sent.
			mobile = mobileEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (!AppUtils.isNetworkAvailable(this)) {
				ToastUtils.showToast(getApplicationContext(), "网络不可用，请先连接网络！", Toast.LENGTH_SHORT);
			} else if (!InputDialogUtil.isValidMobile(mobile) || mobile.equals("")) {
				ToastUtils.showToast(getApplicationContext(), "请正确填写手机号码！", Toast.LENGTH_SHORT);
			} else if (!AppUtils.matchesRegexAlt(password,"\\w{6,20}") || "".equals(password)) {
				Toast.makeText(RegisterActivity.this, "密码长度为6-20位！", Toast.LENGTH_SHORT).show();
			} else {
				String code = securityCodeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					ToastUtils.showToast(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT);
				} else if (code.length() > 5 || code.length() < 3) {
					ToastUtils.showToast(getApplicationContext(), "验证码无效!", Toast.LENGTH_LONG);
				} else {
					String url = MobileApplication.getInstance().serverAddress + "chatbar_do.php?ac=smsverify";
					Map<String, Object> p = new HashMap<String, Object>();
				    p.put("mobile", mobile);
				    p.put("verify", code);
				    p.put("verifysubmit", "1");
					MyRequestParams params = new MyRequestParams(p);
					params.applySignature();
					HttpUtils2.sendPostRequest(url, params, new SendCodeCallback(this));
					//保存当前注册的手机号
					AppUtils.saveUserInfo(this, "mobnumber", mobile);
				}
			}
			break;
		case R.id.tv_chat_xians:
			// passwordVisible records which transformation is in force, and each tap flips between
			// plain and masked text and swaps the label.
			if (!passwordVisible) {
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				togglePasswordView.setText("隐藏");
				passwordVisible = true;
			} else {
				togglePasswordView.setText("显示");
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				passwordVisible = false;
			}
			break;
		case R.id.securitycode_resend_container:
			if (smsRequesting)
				return;
			String uiText = resendView.getText().toString().trim();
			// The label equals this text only after startCountdown has run. This separates the
			// first request, which needs the confirm dialog, from later resends.
			if ("重发".equals(uiText)) {
				if (canResend) {
					requestSmsCode();
					startCountdown();
				}
				return;
			}
			mobile = mobileEdit.getText().toString().trim();
			if (!InputDialogUtil.isValidMobile(mobile) || mobile.equals("")) {
				ToastUtils.showToast(this, "请正确填写手机号码！", Toast.LENGTH_SHORT);
			} else {
				// The dialog text includes the number, so the user can check it before an SMS is
				// sent.
				RegisterConfirmDialog dialog = new RegisterConfirmDialog(this, this, "我们将发送验证短信到这个手机号："+ mobile);
				dialog.show();
				dialog.showTopContainer();
			}
			break;
		case R.id.tv_chat_protocol:
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, HelpActivity.class);
			intent.putExtra("status", 1);
			startActivity(intent);
			break;
		case R.id.base_back:
			finish();
			break;
		}

	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("注册账号");
		this.inflateContent(R.layout.activity_register);
		
		backLayout.setOnClickListener(this);
		deleteButton.setText("确定");
		deleteButton.setTextColor(getResources().getColor(R.color.white));
		deleteButton.setOnClickListener(this);
		
		resendContainer = findViewById(R.id.securitycode_resend_container);
		mobileEdit = (EditText) findViewById(R.id.et_register_mobnumber);
		passwordEdit = (EditText) findViewById(R.id.register_edit_password);
		securityCodeEdit = (EditText) findViewById(R.id.register_edit_securitycode);
		protocolView = (TextView) findViewById(R.id.tv_chat_protocol);
		togglePasswordView = (TextView) findViewById(R.id.tv_chat_xians);
		resendView = (TextView) findViewById(R.id.tv_securitycode_resend);
		
		protocolView.setOnClickListener(this);
		togglePasswordView.setOnClickListener(this);
		resendContainer.setOnClickListener(this);
		protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		protocolView.getPaint().setAntiAlias(true);
		protocolView.setOnClickListener(this);
		
		countdownView = (TextView) findViewById(R.id.tv_show_time);
		// A daemon timer, so its thread does not keep the process alive; startCountdown schedules
		// CountdownTask on it.
		countdownTimer = new Timer(true);
		
		titleBar.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout content = (LinearLayout)findViewById(R.id.content_s);
		content.setBackgroundDrawable(getResources().getDrawable(R.drawable.z_login_bg));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			((LinearLayout)findViewById(R.id.content_s)).setBackground(getResources().getDrawable(R.drawable.z_login_bg));
		} else {
			((LinearLayout)findViewById(R.id.content_s)).setBackgroundDrawable(getResources().getDrawable(R.drawable.z_login_bg));
		}
		baseImage.setImageResource(R.drawable.icn_back_login);
		titleText.setBackgroundColor(Color.TRANSPARENT);
		titleText.setTextColor(Color.WHITE);
	}
	
	/**
	 * The container stays disabled, blocking further taps, until something re-enables it.
	 * CountdownTask first fires one second after this call and then every second.
	 */
	final void startCountdown() {
		resendView.setText("重发");
		resendView.setTextColor(getResources().getColor(R.color.gray));
		countdownView.setTextColor(getResources().getColor(R.color.gray));
		resendContainer.setEnabled(false);
		countdownTimer.schedule(new CountdownTask(this), 1000L, 1000L);
	}
	
	/**
	 * mobile must already hold the number read by an earlier tap. The formhash is the MD5 of "ac",
	 * "smsverify", "mobile" and the number joined together. For example, 13800000000 hashes the
	 * string acsmsverifymobile13800000000.
	 */
	final void requestSmsCode() {
		smsRequesting = true;
		String url = MobileApplication.getInstance().serverAddress + "chatbar_do.php?ac=smsverify";
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		String encryptStr = "ac" + "smsverify" + "mobile" + mobile;
		params.put("formhash", HashUtil.md5(encryptStr));
		HttpUtils2.sendPostRequest(url, params, new RegisterCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialogs shown through InputDialogUtil when the screen is destroyed.
		InputDialogUtil.dismissAll();
	}

}
