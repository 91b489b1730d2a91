/*
 * Lets the user bind a new mobile number after SMS verification. A first code request goes through
 * VerifyConfirmDialog, then sendCode posts the number, and SendCodeCallback starts a one-second
 * Timer. The timer's CountdownTask feeds CountdownHandler, which updates the time label and
 * finally re-enables the resend control. The sending and canResend flags, the countdown value and
 * the captured mobile are shared with these classes. Confirming posts the number and the code, and
 * PhoneUpdateCallback saves the number and runs listener.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class PhoneUpdateDialog extends Dialog implements
		android.view.View.OnClickListener {
	/** 修改绑定手机对象 */
	UserInfo user;
	/** 上下文环境 */
	Context context;
	/** 显示进度圈 */
	ProgressDialog progressDialog;

	private TextView clearButton;
	private TextView confirmButton;
	private EditText codeEdit;
	private EditText phoneEdit;
	private TextView mobileView;
	private TextView mobileHintView;
	private String mobile;
	/** 获取 */
	TextView resendView;
	/** 验证码发送的时间 */
	TextView timeView;
	/**
	 * Seconds left in the current countdown; CountdownTask decrements it on the timer thread and
	 * resets it to 60 at the end.
	 */
	int countdown = 60;
	/**
	 * Cleared by each tick and set again when the countdown ends; it is checked only on the resend
	 * path.
	 */
	boolean canResend = true;
	/**
	 * Built during construction, so it is bound to the looper of the thread that creates the
	 * dialog.
	 */
	Handler handler = new CountdownHandler(this);
	private Timer timer;
	/**
	 * True while a code request is in flight; SendCodeCallback clears it, and while it is set the
	 * confirm dialog does not open.
	 */
	boolean sending = false;
	LinearLayout resendLayout;
	/** 修改手机号成功*/
	public SimpleCallback listener;

	public PhoneUpdateDialog(Context context, UserInfo user) {
		super(context, R.style.Dialog);
		this.user = user;
		this.context = context;
	}

	/**
	 * 开始计时
	 */
	final void startCountdown() {
		// The label "重发" set here is what onClick tests to tell a resend from a first request.
		resendView.setText("重发");
		resendLayout.setEnabled(false);
		resendView.setTextColor(context.getResources().getColor(R.color.gray));
		timeView.setTextColor(context.getResources().getColor(R.color.gray));
		resendView.setEnabled(false);
		timer = new Timer();
		TimerTask task = new CountdownTask(this);
		// The first tick comes after one second and then one follows every second, on the Timer's
		// own thread.
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * Sends the number last captured in onClick (when the confirm dialog opened or on a direct
	 * resend), not the current edit text.
	 * formhash is derived from a fixed prefix plus that number.
	 */
	final void sendCode() {
		if (mobile != null && !"".equals(mobile)) {
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress
					+ "chatbar_do.php?ac=smsverify&&lbuid="
					+ MobileApplication.getInstance().getPrefsHelper()
							.getUserInfo(false).getUid());
			RequestParams params = new RequestParams();
			params.put("mobile", mobile);
			params.put("formhash", HashUtil.hash("acsmsverifymobile" + mobile));
			sending = true;
			HttpUtils2.sendPostRequest(url.toString(), params,
					new SendCodeCallback(this));
		} else {
			ToastUtils.showToast(context, "手机号不能为空", Toast.LENGTH_SHORT);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_phone_clear:
			dismiss();
			break;
		case R.id.tv_phone_isok:
			String phone = phoneEdit.getText().toString().trim();
			// The number must be 11 digits starting with 1; anything else, including empty text,
			// is refused with a toast.
			if (!phone.matches("1\\d{10}") || phone.equals("")) {
				ToastUtils.showToast(context, "请正确填写手机号码！", Toast.LENGTH_SHORT);
				break;
			}
			if ("".equals(codeEdit.getText().toString().trim())) {
				ToastUtils.showToast(context, "验证码不能为空", Toast.LENGTH_SHORT);
				break;
			}
			// The spinner is shown before the request and dismissed by
			// PhoneUpdateCallback.onFinish.
			progressDialog.show();
			Window window = this.getWindow();
			int mode = window.getAttributes().softInputMode;
			if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				// 根据键盘显示状态来进行设定, 如果键盘显示则关闭键盘
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}

			// Also hides the keyboard explicitly, using the focused view's window token.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			StringBuffer url = new StringBuffer(); // StringBuffer类型
			url.append(MobileApplication.getInstance().serverAddress
					+ "chatbar_cp.php"); // 拼接地址
			Map<String, String> params = new HashMap<String, String>(); // 请求参数
			Map<String, Object> parameMap = new HashMap<String, Object>(); // 参数
			params.put("ac", "profile"); // 请求方式
			params.put("op", "editmobile"); // 请求方式
			params.put("lbuid", user.getUid()); // 参数
			parameMap.put("mobile", phone); // 参数
			// Besides the number, the parameter map carries the type value "2" and the typed code.
			parameMap.put("type", "2"); // 参数
			parameMap.put("verify", codeEdit.getText().toString().trim()); // 参数
			MyRequestParams2 requestParams = new MyRequestParams2(url, params,
					parameMap);
			HttpUtils2.sendPostRequest(url.toString(), requestParams,
					new PhoneUpdateCallback(this, phone));
			break;
		case R.id.tv_Verification_resend:
		case R.id.ll_verification:
			String phoneNo = phoneEdit.getText().toString().trim();
			if (!phoneNo.matches("1\\d{10}") || phoneNo.equals("")) {
				ToastUtils.showToast(context, "请正确填写手机号码！", Toast.LENGTH_SHORT);
				break;
			}
			// After startCountdown the label reads "重发"; a resend then goes out at once without
			// the confirm dialog, and the countdown starts without waiting for the server.
			if ("重发".equals(resendView.getText().toString().trim())) {
				if (canResend) {
					mobile = phoneNo;
					sendCode();
					startCountdown();
				}
			} else if (!sending) {
				mobile = phoneEdit.getText().toString().trim();
				VerifyConfirmDialog dialog = new VerifyConfirmDialog(this,
						context, "我们将发送验证短信到这个手机号：" + mobile);
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_phone_dialog_view);
		progressDialog = new ProgressDialog(context);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ((int) (0.9D * MobileApplication
				.getInstance().getPrefsHelper().getWindowWidth()));
		window.setAttributes(layoutParams);
		clearButton = ((TextView) findViewById(R.id.tv_phone_clear));
		clearButton.setOnClickListener(this);
		mobileView = ((TextView) findViewById(R.id.tvLoad_ss));
		String strPhone = user.getMobile();
		// Without a number, a bind prompt is shown; otherwise the first three characters and those
		// from index 8 on are shown, e.g. "12345678901" gives "123******901".
		if (strPhone == null || "".equals(strPhone)) {
			mobileView.setText("请绑定手机号码!");
		} else {
			mobileView.setText("当前手机号:"+strPhone.substring(0, 3) + "******"
					+ strPhone.substring(8, strPhone.length()));
		}
		confirmButton = ((TextView) findViewById(R.id.tv_phone_isok));
		confirmButton.setOnClickListener(this);
		phoneEdit = ((EditText) findViewById(R.id.et_update_phone));
		codeEdit = ((EditText) findViewById(R.id.et_Verification_code));
		resendView = ((TextView) findViewById(R.id.tv_Verification_resend));
		resendView.setOnClickListener(this);
		timeView = ((TextView) findViewById(R.id.tv_show_time_phone));
		mobileHintView = ((TextView) findViewById(R.id.tvLoad));
		resendLayout = ((LinearLayout) findViewById(R.id.ll_verification));
		resendLayout.setOnClickListener(this);
		// Hides the hint only for an empty string; a null mobile leaves it visible.
		if ("".equals(user.getMobile())) {
			mobileHintView.setVisibility(View.GONE);
		}
	}

}
