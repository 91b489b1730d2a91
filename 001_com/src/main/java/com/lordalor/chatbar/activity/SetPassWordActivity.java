/*
 * Registers a new user once the password has been entered twice. onCreate wires the back and next
 * buttons, keeps the mobile number from the launching intent and starts the application's shared
 * location client. onClick validates both fields, saves the password locally, then posts the
 * password, intent extras, the application's location and the stored session id to the register
 * endpoint. The reply is handled by a RegisterCallback built with this activity. onDestroy removes
 * the activity from ActivityStack, which onCreate added it to.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of registration: checks the chosen password, then posts the register request with the
 * mobile and SMS code from the launching intent and the current location.
 */
public class SetPassWordActivity extends Activity implements View.OnClickListener{

	private EditText passwordInput;
	private EditText confirmInput;
	private String newPassword;
	private String confirmPassword;
	private Button backButton;
	private Button nextButton;
	/**
	 * Mobile number from the launching intent's "mobile" extra, captured once in onCreate and sent
	 * as the request's mobile field.
	 */
	String mobile;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpassword);
		passwordInput = (EditText)findViewById(R.id.et_set_password);
		confirmInput = (EditText)findViewById(R.id.et_set_password_confirm);
		backButton = (Button) findViewById(R.id.bt_setpassword_back);
		nextButton = (Button) findViewById(R.id.bt_setpassword_next);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		ActivityStack.addActivity(this);
		mobile = getIntent().getStringExtra("mobile");
		ActivityStack.addActivity(this);
		{
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
			option.setCoorType("gcj02");//坐标类型为gcj02
			option.setScanSpan(500000);//设置发起定位请求的间隔时间为500000ms
			option.setIsNeedAddress(true);
			MobileApplication.getInstance().locationClient.setLocOption(option);
			MobileApplication.getInstance().locationClient.start();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setpassword_back:
			finish();
			break;
		case R.id.bt_setpassword_next:
			// Both inputs are trimmed, so surrounding spaces never count: "  abc123 " is checked
			// as "abc123".
			newPassword = passwordInput.getText().toString().trim();
			confirmPassword = confirmInput.getText().toString().trim();
			// Both fields must pass AppUtils.matchesRegexAlt against \w{6,20} and be non-empty; if
			// either fails, only the length toast is shown and nothing is saved or sent.
			if (AppUtils.matchesRegexAlt(newPassword, "\\w{6,20}") && !newPassword.equals("") && 
					AppUtils.matchesRegexAlt(confirmPassword, "\\w{6,20}") && !confirmPassword.equals("")) {
				if (newPassword.equals(confirmPassword)) {
					Toast.makeText(this, "密码设置成功!", Toast.LENGTH_SHORT).show();
					//保存密码
					AppUtils.saveUserInfo(this, "password", newPassword);
					//发送注册请求
					String url = MobileApplication.getInstance().serverAddress + "chatbar_do.php?ac=register";
					// Every location field below comes from this one BDLocation. Numbers become
					// strings by concatenation with "", and street is the street followed directly
					// by the street number.
					BDLocation location = MobileApplication.getInstance().getLocation();
					Map<String, Object> mparams = new HashMap<String, Object>();
					mparams.put("password",newPassword);
					mparams.put("mobile",mobile);
					// The SMS code is read from the intent's "code" extra at send time rather than
					// kept in a field.
					mparams.put("verify", getIntent().getStringExtra("code"));
					mparams.put("longitude", "" + location.getLongitude());
					mparams.put("latitude", "" + location.getLatitude());
					mparams.put("provice", location.getProvince());
					mparams.put("city", location.getCity());
					mparams.put("district", location.getDistrict());
					mparams.put("street", "" + location.getStreet() + location.getStreetNumber());
					mparams.put("ac", "register");
					mparams.put("sessionid",MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getSessionid());
					MyRequestParams params = new MyRequestParams(mparams);
					params.prepare();
					// The reply goes to a RegisterCallback that is given this activity.
					HttpUtils2.sendPostRequest(url, params, new RegisterCallback(this));
				} else {
					Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "密码长度为6-20位！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	
}
