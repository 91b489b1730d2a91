/*
 * Wallet home screen that shows the status of payout accounts, security questions, phone binding
 * and the withdrawal password. Each onResume posts the current uid to purse_info, and
 * WalletHomeAccountsCallback handles the reply. Clicks do nothing while accountInfo is null. Rows
 * open the bind-pay or WeChat-pay screens, the security-question screen, or the phone and
 * withdrawal-password dialogs, and the activity registers itself as listener on those dialogs.
 * execute posts message 101 to a Handler backed by WalletHomeMessageHandler, and onPurseRefreshed
 * reloads the purse.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.PhoneUpdateDialog;
import com.lordalor.chatbar.dialog.PurseCallback;
import com.lordalor.chatbar.dialog.SimpleCallback;
import com.lordalor.chatbar.dialog.WithdrawPasswordDialog;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.entity.SecretInfo;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletHomeActivity extends BaseActivity implements OnClickListener, SimpleCallback, PurseCallback{
	
	@ViewInject(R.id.ll_tv_alipay) private LinearLayout alipayLayout;
	@ViewInject(R.id.ll_tv_wechat) private LinearLayout wechatLayout;
	@ViewInject(R.id.ll_bindingPhone) private LinearLayout bindingPhoneLayout;
	@ViewInject(R.id.ll_withdrawPsw) private LinearLayout withdrawPswLayout;
	
	@ViewInject(R.id.tv_alipay) CheckedTextView alipayView;
	@ViewInject(R.id.tv_wechat) CheckedTextView wechatView;
	@ViewInject(R.id.secretSecurity) CheckedTextView secretSecurityView;
	@ViewInject(R.id.ll_secretSecurity) LinearLayout secretSecurityLayout;
	@ViewInject(R.id.bindingPhone) CheckedTextView bindingPhoneView;
	@ViewInject(R.id.withdrawPsw) CheckedTextView withdrawPswView;
	
	
	
	public String userPassword;
	
	List<PayInfo> payInfoList = new ArrayList<PayInfo>();
	
	public AccountDto accountInfo;
	public PayInfo payInfo;
	boolean pending = false;
	
	public SecretInfo secretInfo;

	public String userPhone;
	
	
	
	/** 初始化钱包信息 **/
	final void loadPurseInfo() {
		StringBuffer url = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/purse_info"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lbuid", this.currentUser.getUid());

		MyRequestParams2 p = new MyRequestParams2(url, null, params);
		HttpUtils2.sendPostRequest(url.toString(), p, new WalletHomeAccountsCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		// This guard covers every click, help included, and the account screens are launched with
		// accountInfo.
		if (this.accountInfo == null) {
			return;
		}
		// When LoginUtils.checkLogin returns false, the click ends with no further action here.
		if (!LoginUtils.checkLogin(this)) {
			return ;
		}
		
		if (v == this.deleteButton) {
			HelpActivity.startWithStatus(this, 0);
			return ;
		}
		
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_tv_alipay:
			// The loaded accountInfo is passed along, so the bind screen starts from the current
			// server data.
			BindPayActivity.start(context,accountInfo);
			break;
		case R.id.ll_tv_wechat:
			BindWechatPayActivity.start(context, accountInfo);
			break;						
		case R.id.ll_secretSecurity:
			// Opens the security-question screen only while the view is unchecked, so a checked
			// view ignores the tap.
			if (!secretSecurityView.isChecked()) {
				intent.setClass(this.context, SettingPswInsureActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_bindingPhone:
			
			// currentUser is read again from the prefs helper on each tap instead of reusing the
			// copy held since the screen started.
			currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			// A non-empty mobile number blocks rebinding with a toast.
			if (!TextUtils.isEmpty(this.currentUser.getMobile())) {
				ToastUtils.showToast(context, "您已经绑定手机号，不可轻易更换!", Toast.LENGTH_SHORT);
				break;
			}
			if (currentUser == null) {
				ToastUtils.showToast(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT);
				break;
			}
			
			PhoneUpdateDialog dialog = new PhoneUpdateDialog(WalletHomeActivity.this, currentUser);
			dialog.listener = this;
			dialog.show();
			break;
		case R.id.ll_withdrawPsw:
			currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			// Without a phone number, the user is sent to the phone dialog first. The
			// withdrawal-password flow continues only when a mobile number is present.
			if ("".equals(currentUser.getMobile()) || currentUser.getMobile() == null) {
				ToastUtils.showToast(WalletHomeActivity.this.context, "请先绑定手机", Toast.LENGTH_SHORT);
				if (currentUser == null) {
					ToastUtils.showToast(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT);
					return;
				}
				
				PhoneUpdateDialog phoneDialog = new PhoneUpdateDialog(WalletHomeActivity.this, currentUser);
				phoneDialog.listener = this;
				phoneDialog.show();
				return ;
			}
			// A non-null, non-empty safe_pass means a password already exists, so the user is
			// asked whether to change it. Otherwise WithdrawPasswordDialog opens with true as its
			// third argument.
			if(this.secretInfo != null && !"".equals(this.secretInfo.safe_pass) && this.secretInfo.safe_pass != null) {
				new WalletHomeBindDialog(this, this, "密码已设定,是否更改提现密码?").show();
			}
			else {
				WithdrawPasswordDialog passwordDialog = new WithdrawPasswordDialog(WalletHomeActivity.this.context, currentUser, true);
				passwordDialog.listener = this;
				passwordDialog.show();
				
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_wallet_home);
		super.setTitle("钱包账户");

		// The progress bar is made visible at creation, before any request is sent.
		super.showProgressBar().setVisibility(View.VISIBLE);
		this.deleteButton.setText("帮助");

		this.alipayLayout.setOnClickListener(this);
		this.wechatLayout.setOnClickListener(this);
		this.secretSecurityLayout.setOnClickListener(this);
		this.bindingPhoneLayout.setOnClickListener(this);
		this.withdrawPswLayout.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate repeats the request every time the screen returns
		// to the foreground.
		loadPurseInfo();
	}
	
	public final void setCheckedDrawable(CheckedTextView checkedTextView, int resId) {
		// A resId of 0 clears all compound drawables. Any other id is placed at the right end.
		if (resId == 0) {
			checkedTextView.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable d = getResources().getDrawable(resId);
			// setCompoundDrawables uses the drawable's bounds exactly as given, so they are set to
			// its minimum size first.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			checkedTextView.setCompoundDrawables(null, null, d, null);
		}
	}

	/**
	 * The Handler is created on the activity's thread, so WalletHomeMessageHandler runs its
	 * messages there.
	 */
	Handler handler = new Handler(new WalletHomeMessageHandler(this));
	
	@Override
	public final void execute() {
		// Work is deferred to WalletHomeMessageHandler through code 101 instead of running inside
		// this call.
		this.handler.sendEmptyMessage(101);
	}

	@Override
	public final void onPurseRefreshed() {
		// A purse refresh simply repeats the same purse_info request.
		this.loadPurseInfo();
	}
}
