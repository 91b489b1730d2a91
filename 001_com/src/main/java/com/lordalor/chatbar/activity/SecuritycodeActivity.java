/*
 * Lets the user enter a verification code received for a mobile number, then opens
 * SetPassWordActivity with the mobile number and code. The resend button clears the input,
 * disables itself and starts a one-second repeating CountdownTask, which works with timerHandler
 * and timerText. The back button finishes the screen. The activity registers itself in
 * ActivityStack on create and removes itself on destroy.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Timer;

/**
 * 通过验证码设置新密码界面
 * 
 */
public class SecuritycodeActivity extends Activity implements View.OnClickListener{

	private EditText codeInput;
	private Button backButton;
	private Button nextButton;
	private String code;
	// 获取验证码的模式	
	private String verifyMode;
	TextView timerText;
	Timer countdownTimer;
	int countdownSeconds = 60;
	Handler timerHandler=new CountdownHandler2(this);

	Button resendButton;



	@Override
	public void onClick(View view) {
		Intent intent;
		switch(view.getId()){
			case R.id.bt_securitycode_resend:
				codeInput.setText("");
				ToastUtils.showToast(getApplicationContext(), "正在重新发送，请稍等...", Toast.LENGTH_LONG);
				resendButton.setEnabled(false);
				// Each resend press creates a fresh Timer; the button is disabled first, so a
				// second timer cannot start while it stays disabled.
				countdownTimer = new Timer();
				// The first run comes after 1000 ms and later runs every 1000 ms, on the Timer's
				// own background thread, not the UI thread.
				countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
				break;
			case R.id.bt_securitycode_back:
				finish();
				break;
			case R.id.bt_securitycode_next:
				// Trimming makes input of only spaces count as empty, so the empty check below
				// rejects it.
				code = codeInput.getText().toString().trim();

				if (code.equals("")) {
					Toast.makeText(this,"验证码不能为空！",Toast.LENGTH_SHORT).show();
					break;
				}

				intent = new Intent();
				// The mobile number is passed on unchanged from the Intent that started this
				// screen; if that extra is absent, null is forwarded.
				intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
				intent.putExtra("code", code);

				intent.setClass(SecuritycodeActivity.this, SetPassWordActivity.class);
				// This activity is not finished here, so returning from the next screen comes back
				// to this code entry.
				startActivity(intent);

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securitycode);

		// 获取验证码模式
		verifyMode = getIntent().getStringExtra("verify");

		codeInput = (EditText) findViewById(R.id.et_securitycode);
		resendButton = (Button) findViewById(R.id.bt_securitycode_resend);
		resendButton.setOnClickListener(this);
		timerText = (TextView) findViewById(R.id.tv_show_time);
		backButton = (Button) findViewById(R.id.bt_securitycode_back);
		backButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.bt_securitycode_next);
		nextButton.setOnClickListener(this);

		ActivityStack.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the addActivity call in onCreate, so a destroyed instance does not stay
		// registered in ActivityStack.
		ActivityStack.removeActivity(this);
	}


}
