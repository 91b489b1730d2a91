/*
 * Lets the user bind an Alipay withdrawal account, or view and manage one already bound. start()
 * packs an AccountDto into the intent; onCreate unpacks it, keeps the account whose acctype is
 * "alipay" as payInfo and shows either the unbound form or the bound layout. In the form, the
 * confirm button (deleteButton from BaseActivity) checks that both account entries match and a
 * real name is given, then posts set_user_account with a BindPayResultCallback. setDefaultPurse
 * and showBoundAccount read payInfo, so it must be set before either runs.
 */
package com.lordalor.chatbar.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.EditCheckWatcher;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class BindPayActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_unbind)
	LinearLayout unbindLayout;

	@ViewInject(R.id.ll_binded)
	LinearLayout bindedLayout;

	@ViewInject(R.id.ll_settingDefault)
	private LinearLayout settingDefaultLayout;
	
	@ViewInject(R.id.tv_account)
	private TextView accountText;
	
	@ViewInject(R.id.historyAccount)
	private TextView historyAccountText;
	
	
	private AccountDto accountDto;

	/**
	 * Stays null when no account has acctype alipay, which selects the unbound form in onCreate.
	 */
	public PayInfo payInfo;

	@ViewInject(R.id.account)
	private EditText accountEdit;
	
	@ViewInject(R.id.reAccount)
	private EditText reAccountEdit;
	
	@ViewInject(R.id.realName)
	private EditText realNameEdit;
	
	@ViewInject(R.id.reSettingDefault)
	private LinearLayout reSettingDefaultLayout;
	
	@ViewInject(R.id.settingDefault)
	CheckedTextView settingDefaultCheck; 

	
	private InputFilter inputFilter = new BindPayNoSpaceFilter(this);	
	
	/**
	 * The DTO travels as a Serializable extra under key accountDto, which onCreate reads back and
	 * dereferences, so it must not be null.
	 */
	public static void start(Context context, AccountDto accountDto) {
		Intent intent = new Intent(context, BindPayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("accountDto", accountDto);	
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// Sets the bound alipay account as the default withdrawal account
	static void setDefaultPurse(BindPayActivity activity) {
		StringBuffer urlSb = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/set_default_purse"));
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("lbuid", activity.payInfo.uid);
		parms.put("apid", activity.payInfo.apid);
		MyRequestParams2 params = new MyRequestParams2(urlSb,null,parms);
		// Replies go to BindPaySettingCallback, not the BindPayResultCallback used when binding.
		HttpUtils2.sendPostRequest(urlSb.toString(), params, new BindPaySettingCallback(activity));
	}

	/**
	 * Redraws the bound layout the way onCreate's bound branch does, but leaves accountText as it
	 * was.
	 */
	public final void showBoundAccount(){
		super.setTitle("支付宝账号");
		deleteButton.setText("");
		bindedLayout.setVisibility(View.VISIBLE);
		unbindLayout.setVisibility(View.GONE);					
		
		// When use is not 1, only the icon changes; setChecked(false) is not called, so a box
		// checked earlier stays checked.
		if(payInfo.use == 1){
			settingDefaultCheck.setChecked(true);
			setCheckIcon(settingDefaultCheck, R.drawable.icon_bind_checked);
		}else{
			setCheckIcon(settingDefaultCheck, R.drawable.icon_bind_uncheck);
		}
	}
	
	public final void setCheckIcon(TextView textView ,int resouceId) {
		if(0==resouceId){
			textView.setCompoundDrawables(null, null, null, null);;
		}else{
			// setCompoundDrawables draws nothing without bounds, so the drawable gets its minimum
			// size, e.g. a 24x24 icon gets bounds (0,0,24,24); resource id 0 removes all compound
			// drawables instead.
			Drawable rightDrawable = this.getResources().getDrawable(resouceId);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, rightDrawable, null);
		}
	}	
	
	@Override
	public void onClick(View v) {
		if (v == deleteButton) {		
			// Raw texts are compared, so "abc " and "abc" differ here, although the trimmed text
			// is what gets sent.
			if (!accountEdit.getText().toString().equals(reAccountEdit.getText().toString())) {
				ToastUtils.showToast(context, "您二次输入的账号不一致!", Toast.LENGTH_SHORT);
			}else{
				
				// Only a name that is blank after trimming stops the request, with a toast and an
				// early return.
				if(!TextUtils.isEmpty(realNameEdit.getText().toString().trim())){
					
				}else{
					ToastUtils.showToast(context, "请输入您的支付宝", Toast.LENGTH_SHORT);
					return;
				}
				
				StringBuffer urlSb = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/set_user_account"));
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("lbuid", currentUser.getUid());
				parms.put("name", realNameEdit.getText().toString().trim());
				parms.put("account", accountEdit.getText().toString().trim());
				parms.put("type", "alipay");
				MyRequestParams2 params = new MyRequestParams2(urlSb,null,parms);
				HttpUtils2.sendPostRequest(urlSb.toString(), params, new BindPayResultCallback(this));						
			}			
		}else{
			switch (v.getId()) {
			case R.id.ll_settingDefault:
				// The confirmation dialog is offered only when this account is not already the
				// default.
				if(!settingDefaultCheck.isChecked()){
					BindPayConfirmDialog bindConfirmDialog = new BindPayConfirmDialog(this,this,"确定设置当前账号为提现账号吗?");
					bindConfirmDialog.show();
				}else{
					ToastUtils.showToast(context, "该账号已经是默认账号", Toast.LENGTH_SHORT);
				}				
				break;			
			case R.id.reSettingDefault:
				BindPaySuccessDialog bindPaySuccessDialog = new BindPaySuccessDialog(this,this,"确定重新设定绑定账号？");
				bindPaySuccessDialog.show();
				break;		
			case R.id.historyAccount:
				HistoryAccountsActivity.start(context);
				break;	
			default:
				break;
			}
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_bind_pay);
		accountDto = (AccountDto) getIntent().getExtras().getSerializable(
				"accountDto");
		
		// If several accounts are alipay, the last one wins; if none is, payInfo stays null.
		for(int i=0;i< accountDto.accounts.size();i++){
			if(accountDto.accounts.get(i).acctype.equals("alipay")){
				payInfo = accountDto.accounts.get(i);
			}
		}
		
		// The confirm button starts disabled; after this, the only code here that is handed the
		// button is the watchers bound below.
		deleteButton.setTextColor(R.color.is_no_enabled);
		deleteButton.setEnabled(false);
		
		if (payInfo == null) {
			super.setTitle("支付宝账号");
			deleteButton.setText("确定");
			bindedLayout.setVisibility(View.GONE);
			unbindLayout.setVisibility(View.VISIBLE);
		} else if (payInfo != null) {
			super.setTitle("支付宝账号");
			deleteButton.setText("");
			bindedLayout.setVisibility(View.VISIBLE);
			unbindLayout.setVisibility(View.GONE);
			accountText.setText(payInfo.account+"");
			
			if(payInfo.use == 1){
				settingDefaultCheck.setChecked(true);
				setCheckIcon(settingDefaultCheck, R.drawable.icon_bind_checked);
			}else{
				setCheckIcon(settingDefaultCheck, R.drawable.icon_bind_uncheck);
			}
		
		};
		
		// The history link shows whenever the DTO holds any account at all, of any type.
		if(accountDto.accounts.size() > 0){
			historyAccountText.setVisibility(View.VISIBLE);
			historyAccountText.setOnClickListener(this);
		}else{
			historyAccountText.setVisibility(View.GONE);
		}
		
		deleteButton.setOnClickListener(this);
			
		// Three separate watchers, each with minCount 3 and bound to the same button, one per text
		// field.
		EditCheckWatcher bindPayWatcher = new EditCheckWatcher(this);
		bindPayWatcher.minCount=3;
		bindPayWatcher.bindView(deleteButton);
		EditCheckWatcher bindPayWatcher1 = new EditCheckWatcher(this);
		bindPayWatcher1.minCount=3;
		bindPayWatcher1.bindView(deleteButton);
		EditCheckWatcher bindPayWatcher2 = new EditCheckWatcher(this);
		bindPayWatcher2.minCount=3;
		bindPayWatcher2.bindView(deleteButton);				
		
		realNameEdit.addTextChangedListener(bindPayWatcher);
		reAccountEdit.addTextChangedListener(bindPayWatcher1);
		accountEdit.addTextChangedListener(bindPayWatcher2);
		
		reSettingDefaultLayout.setOnClickListener(this);
		settingDefaultLayout.setOnClickListener(this);
		
		// Filters run in array order, so the no-space filter sees input before the length caps of
		// 20 for the name and 30 for each account field.
		realNameEdit.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(20)});
		reAccountEdit.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(30)});
		accountEdit.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(30)});
	}
}
