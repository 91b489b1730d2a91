/*
 * Withdrawal screen. On creation it disables the submit button, attaches ExtractCashAmountWatcher
 * to the amount field and posts the user id to purse_info, with ExtractCashAccountCallback
 * handling the reply. A submit click reads the trimmed amount and password and checks them in
 * order. Only when every check passes does it open ExtractCashConfirmDialog. The public fields
 * hold the account lists, the selected account, the balance data and the entered amount and
 * password.
 */
package com.lordalor.chatbar.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.entity.SecretInfo;
import com.lordalor.chatbar.entity.UserMoney;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor") public class ExtractCashActivity extends BaseActivity implements OnClickListener{
	
	LoadingDialog loadingDialog;
	
	@ViewInject(R.id.LL_tip) LinearLayout setupTipLayout;
	@ViewInject(R.id.ll_contain) LinearLayout cashLayout;
	@ViewInject(R.id.goTo) private TextView goToView;
	
	@ViewInject(R.id.accountType) CheckedTextView accountTypeView;
	@ViewInject(R.id.tv_account) TextView accountView;
	@ViewInject(R.id.extractMoney) TextView balanceView;
	@ViewInject(R.id.et_cashMoney) EditText cashMoneyInput;
	/**
	 * WeChat and Alipay accounts are kept in separate lists.
	 */
	public List<PayInfo> wechatAccounts = new ArrayList<PayInfo>();
	public List<PayInfo> alipayAccounts = new ArrayList<PayInfo>();
	@ViewInject(R.id.cashPsw) private EditText cashPswInput;

	public UserMoney userMoney;
	public AccountDto accountDto;
	public PayInfo selectedAccount;
	public SecretInfo secretInfo;
	
	/* 提现金额 */
	public String cashMoney;
	/* 提现密码 */
	public String cashPassword;
	
	
	

	@Override
	public void onClick(View v) {
		// deleteButton from the base activity acts as the submit button. It is compared by
		// reference and returns early, so the id switch below never sees it.
		if (v == this.deleteButton) {
			cashMoney = this.cashMoneyInput.getText().toString().trim();
			cashPassword = this.cashPswInput.getText().toString().trim();
			boolean isValid = true;
			// Checks stop at the first failure, so at most one toast appears per tap.
			if (TextUtils.isEmpty(this.cashMoney)) {
				isValid = false;
				ToastUtils.showToast(context, "请输入提现金额", Toast.LENGTH_SHORT);
			}
			else if (TextUtils.isEmpty(this.cashPassword)) {
				isValid = false;
				ToastUtils.showToast(context, "请输入提现密码", Toast.LENGTH_SHORT);
			}
			else if(Integer.parseInt(cashMoney)<100){
				isValid = false;
				ToastUtils.showToast(context, "提现金额需大于或等于100", Toast.LENGTH_SHORT);
				
			}
			if (isValid) {
				// The trimmed amount and password remain in the public fields after this click.
				new ExtractCashConfirmDialog(this, context, "确认提现?").show();
			}
			return;
		}
		switch (v.getId()) {
		case R.id.goTo:
			startActivity(new Intent(context, WalletHomeActivity.class));
			// Finishing after starting the wallet home means back does not return to this screen.
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * This field initializer runs before onCreate, so the callback is created with this activity
	 * before any view is bound.
	 */
	com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new ExtractCashSubmitCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.inflateContent(R.layout.activity_extract_cash);
		super.setTitle("提现");
		// Submit starts disabled and greyed.
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(R.color.is_no_enabled);
		goToView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cashMoneyInput.addTextChangedListener(new ExtractCashAmountWatcher(this));// 监听editText,改变按钮状态
		// Only the current uid is sent here. The amount and password are not part of this request.
		StringBuffer url = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/purse_info"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lbuid", this.currentUser.getUid());
		MyRequestParams2 p = new MyRequestParams2(url, null, params);
		HttpUtils2.sendPostRequest(url.toString(), p, new ExtractCashAccountCallback(this));
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	

}
