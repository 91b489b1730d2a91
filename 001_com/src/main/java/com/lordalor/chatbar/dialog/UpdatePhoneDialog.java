/*
 * Lets the user change the bound mobile number. It shows the current number masked, requests an
 * SMS code for a typed number, runs a countdown before a resend is allowed, and then submits the
 * number with the code. A click on the verification row goes either to ShowDiaLog for confirmation
 * or straight to SendVerificationCode. A successful send starts Retransmission, whose Timer thread
 * posts ticks to mhandler, and mhandler updates the countdown label and the isfasong flag. The
 * confirm button checks the number and calls Sub, which posts it with the code and, on success,
 * stores the new number in the user object and persists it through the SP util.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UpdatePhoneDialog extends Dialog implements View.OnClickListener{

	private TextView tv_openphone_clear;
	private TextView tvLoad_ss;
	private TextView tvLoad;
	private TextView tv_openphone_isok;
	private Context ct;
	/**
	 * Set only by ShowDiaLog, and SendVerificationCode reads this field, so a resend goes to the
	 * number last confirmed rather than the current text.
	 */
	private String mobnumber;
	private EditText et;
	private UserInfo user;
	private EditText unedit;
	private TextView tv_Verification_resend;
	/**
	 * Countdown in seconds, decremented once per timer tick and reset to 60 when it reaches zero.
	 */
	private int time = 60;
	private TextView tv_show_time_phone;
	private Timer timer;
	/**
	 * Starts true. The handler clears it on every tick and sets it again on reset, so a resend
	 * click during a countdown sends nothing.
	 */
	private boolean isfasong = true;
	private LinearLayout ll_verification;
	private ProgressDialog mypDialog;

	public UpdatePhoneDialog(Context context,UserInfo user) {
		super(context,R.style.Dialog);
		this.user = user;
		ct = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_phone_dialog_view);
		// Created once here so Sub can show it for each submit and onFinish can close it.
		mypDialog=new ProgressDialog(ct);
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width is 0.9 times the value from the SP util, so 1080 gives 972.
		p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9);
		dialogWindow.setAttributes(p);
		
		tv_openphone_clear = (TextView) findViewById(R.id.tv_phone_clear);
		tv_openphone_clear.setOnClickListener(this);
		
		tvLoad_ss = (TextView) findViewById(R.id.tvLoad_ss);
		tvLoad_ss.setText(getUserPhone(user.getMobile()));
		
		tv_openphone_isok = (TextView) findViewById(R.id.tv_phone_isok);
		tv_openphone_isok.setOnClickListener(this);
		
		et = (EditText) findViewById(R.id.et_update_phone);
		
		unedit = (EditText) findViewById(R.id.et_Verification_code);

		tv_Verification_resend = (TextView) findViewById(R.id.tv_Verification_resend);
		tv_Verification_resend.setOnClickListener(this);
		tv_show_time_phone = (TextView) findViewById(R.id.tv_show_time_phone);
		
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		
		ll_verification = (LinearLayout) findViewById(R.id.ll_verification);
		ll_verification.setOnClickListener(this);
		// The hint view is hidden only when the stored mobile is exactly the empty string.
		if("".equals(user.getMobile())){
			tvLoad.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_phone_clear:
			dismiss();
			break;
			
		case R.id.tv_phone_isok:
			String mobnumber = et.getText().toString().trim();
			// The number must be 11 digits starting with 1: "13800000000" passes, while
			// "23800000000" or a 10-digit number shows the toast.
			if(mobnumber.matches("1\\d{10}") && !mobnumber.equals("")){
				Sub(mobnumber);
			}else{
				ToastUtils.showShort(ct, "请正确填写手机号码！");
			}
			break;
			
		case R.id.ll_verification:		//重发验证码
			// If the label already reads the resend text, the code is sent again without
			// confirmation, and only when no countdown is running. Otherwise the user must confirm
			// the number first.
			if("重发".equals(tv_Verification_resend.getText().toString().trim())){
				if(isfasong){
					SendVerificationCode();
					Retransmission();
				}
			}else{
				ShowDiaLog();
			}
			
			
			break;
		default:
			break;
		}
		
	}

	private String getUserPhone(String userPhone){
		if(userPhone != null && !"".equals(userPhone)){
			String star = userPhone.substring(0, 3);
			// Keeps the first three and the characters from index 8 on, so "13812345678" shows as
			// 138******678.
			String end = userPhone.substring(8, userPhone.length());
			return "当前手机号:"+star+"******"+end;
		}else{
			return "请绑定手机号码!";
		}
	}
	
	
	//获取验证码
	private void ShowDiaLog(){
		mobnumber = et.getText().toString().trim();
		// A positive click closes the prompt and sends the code to the number captured just above.
		ConfirmDialog cDialog = new ConfirmDialog(ct, "我们将发送验证短信到这个手机号："+mobnumber) {
			
			@Override
			public boolean onPositiveClick(ConfirmDialog dialog) {
				dialog.dismiss();
				SendVerificationCode();
				return false;
			}
			
			@Override
			public boolean onNegativeClick(ConfirmDialog dialog) {
				return true;
			}
		};
		cDialog.show();
	}
	
	private void Sub(final String s){
		// With an empty code, nothing is sent and the progress dialog never opens.
		if("".equals(unedit.getText().toString().trim())){
			ToastUtils.showShort(ct, "验证码不能为空");
		}else{
		
			mypDialog.show();
			// The keyboard is hidden before the request so it does not cover the progress dialog.
			softInput();
			StringBuffer sb = new StringBuffer();
			sb.append(MobileApplication.getInstance().getmServerAddress());
			sb.append("chatbar_cp.php");
			RequestParams rp;
			Map<String, String> getMap = new HashMap<String, String>();
			Map<String, Object> postMap = new HashMap<String, Object>();
			getMap.put("ac", "profile");
			getMap.put("op", "editmobile");
			// The uid comes from the user passed to the constructor, while SendVerificationCode
			// reads the uid from stored user info.
			getMap.put("lbuid",user.getUid());
			
			postMap.put("mobile", s);
			postMap.put("type", "2");
			postMap.put("verify", unedit.getText().toString().trim());
			
			rp = new MyRequestParams2(sb, getMap, postMap);
			System.out.println(rp);
			HttpUtil.post(sb.toString(), rp, new BaseAsyncHttpResponseHandler() {
				@Override
				public boolean onSuccess(ResultEntity resultEntity) {
					return true;
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						ResultEntity resultEntity = JsonUtil.parseObject(content, ResultEntity.class);
						// Only ret == 1 counts as success. Any other value just shows the server's
						// message and leaves the dialog open.
						if(resultEntity.ret == 1){
							Toast.makeText(ct, resultEntity.msg, Toast.LENGTH_SHORT).show();
							dismiss();
							// The local user is updated and persisted only after the server
							// accepts the change, and the dialog is already dismissed.
							user.setMobile(s);
							MobileApplication.getInstance().getSpUtil().setUserInfo(user);
						}else{
							Toast.makeText(ct, resultEntity.msg, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFinish() {
					// This runs after both success and failure, so the progress dialog always
					// closes.
					super.onFinish();
					mypDialog.dismiss();
				}
			});
		}
	}
	
	private void Retransmission() {
		// Switches the label to the resend text, greys it and disables it until the countdown
		// ends.
		tv_Verification_resend.setText("重发");
		tv_Verification_resend.setTextColor(ct.getResources().getColor(R.color.gray));
		tv_show_time_phone.setTextColor(ct.getResources().getColor(R.color.gray));
		tv_Verification_resend.setEnabled(false);
		timer = new Timer();
		// The first tick comes after one second and then one per second, so the label shows 59
		// down to 1, then 60 when it resets.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// At the 60th tick time reaches 0, so the else branch resets it and ends the
				// countdown.
				time--;
				if (time > 0) {
					Message msg = mhandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("time", time);
					msg.setData(bundle);
					msg.what = 1;
					mhandler.sendMessage(msg);
				} else {
					time = 60;
					Message msg = mhandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("time", time);
					msg.setData(bundle);
					msg.what = 2;
					mhandler.sendMessage(msg);
					// This cancels only this task, and no further ticks are posted.
					this.cancel();
				}
			}
		}, 1000, 1000);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the dialog, so view
	 * updates from timer ticks run there and not on the Timer thread.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int secondsLeft = msg.getData().getInt("time");
				tv_show_time_phone.setText(secondsLeft+"");
				isfasong = false;
				break;
			case 2:
				int resetSeconds = msg.getData().getInt("time");
				tv_show_time_phone.setText(resetSeconds+"");
				tv_Verification_resend.setEnabled(true);
				// Restores the get label, white colour and enabled state, and isfasong below
				// allows sending again.
				tv_Verification_resend.setText("获取");
				tv_Verification_resend.setTextColor(ct.getResources().getColor(	R.color.white));
				tv_show_time_phone.setTextColor(ct.getResources().getColor(
						R.color.white));
				isfasong = true;
				break;
			default:
				break;
			}
		}
	};
	private void SendVerificationCode(){
		if(mobnumber != null && !"".equals(mobnumber)){
			// The uid is read from the user info stored in the SP util, not from the user field.
			String url = MobileApplication.getInstance().getmServerAddress()+"chatbar_do.php?ac=smsverify&&lbuid="+MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
			RequestParams request = new RequestParams();
			request.put("mobile", mobnumber);
			// The formhash is the MD5 of a fixed prefix joined with the number, so it changes with
			// every number.
			String formhash = HashUtil.md5("acsmsverifymobile"+mobnumber);
			request.put("formhash", formhash);
			
			HttpUtil.post(url, request, new BaseAsyncHttpResponseHandler() {
				@Override
				public boolean onSuccess(ResultEntity resultEntity) {
					return true;
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						ResultEntity resultEntity = JsonUtil.parseObject(content, ResultEntity.class);
						if(resultEntity.ret == 1){
							// The countdown starts only after the server confirms the SMS was
							// sent.
							Retransmission();
						}else{
							ToastUtils.showShort(ct, resultEntity.msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(Throwable error) {
					ToastUtils.showShort(ct, "网络错误");
				}
			});
		}else{
			ToastUtils.showShort(ct, "手机号不能为空");
		}
		
	}
	
	// 软键盘的隐藏
	private void softInput() {
		// The window's input mode is changed only when it is unspecified, and the keyboard is then
		// also hidden from the focused view's window.
		if (UpdatePhoneDialog.this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			// 隐藏软键盘
			UpdatePhoneDialog.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		InputMethodManager imm = (InputMethodManager) ct
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				UpdatePhoneDialog.this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
