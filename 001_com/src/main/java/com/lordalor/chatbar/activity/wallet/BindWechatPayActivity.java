/*
 * Lets the user bind a WeChat withdrawal account or manage one already bound, in the same shape as
 * the Alipay screen. onCreate reads the AccountDto passed by start(), keeps the account whose
 * acctype is "weixin" as payInfo and shows either the form or the bound layout. When both entries
 * match, the confirm button posts set_user_account with type weixin and the current user's
 * nickname as the name. setDefaultPurse posts set_default_purse from payInfo, so payInfo must be
 * set first.
 */
package com.lordalor.chatbar.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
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
public class BindWechatPayActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.ll_unbind)
	LinearLayout unbindLayout;

	@ViewInject(R.id.ll_binded)
	LinearLayout bindedLayout;

	@ViewInject(R.id.ll_settingDefault)
	private LinearLayout settingDefaultLayout;

	private AccountDto accountDto;
	/**
	 * Null when no account has acctype weixin, which selects the unbound form.
	 */
	public PayInfo payInfo;

	@ViewInject(R.id.account)
	private EditText accountEdit;
	@ViewInject(R.id.reAccount)
	private EditText reAccountEdit;
	@ViewInject(R.id.tv_account)
	private TextView accountText;
	
	@ViewInject(R.id.settingDefault)
	CheckedTextView settingDefaultCheck; 
	
	@ViewInject(R.id.reSettingDefault)
	private LinearLayout reSettingDefaultLayout;
	
	private InputFilter inputFilter = new BindWechatNoSpaceFilter(this);

	@Override
	public void onClick(View v) {
		if (v == deleteButton) {		
			// Untrimmed text is compared and also sent as is, so surrounding spaces that get past
			// the filter stay in the stored account.
			if(accountEdit.getText().toString().equals(reAccountEdit.getText().toString())){
				StringBuffer urlSb = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/set_user_account"));
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("lbuid", currentUser.getUid());
				// There is no real-name field on this screen, so the nickname fills the name
				// parameter.
				parms.put("name", currentUser.getNickname());
				parms.put("account", accountEdit.getText().toString());
				parms.put("type", "weixin");
				MyRequestParams2 params = new MyRequestParams2(urlSb,null,parms);		
				HttpUtils2.sendPostRequest(urlSb.toString(), params, new BindWechatResultCallback(this));												
			}else{
				ToastUtils.showToast(context, "您二次输入的微信账号不一致!", Toast.LENGTH_LONG);
			}			
		}else{
			switch (v.getId()) {
			case R.id.ll_settingDefault:
				if(!settingDefaultCheck.isChecked()){
					BindWechatPaySubmitDialog bindConfirmDialog = new BindWechatPaySubmitDialog(this,this,"确定设置当前账号为提现账号吗?");
					bindConfirmDialog.show();
				}else{
					ToastUtils.showToast(context, "该账号已经是默认账号", Toast.LENGTH_SHORT);
				}				
				break;			
			case R.id.reSettingDefault:
				BindWechatPayTipDialog bindPaySuccessDialog = new BindWechatPayTipDialog(this,this,"确定重新设定绑定账号？");
				bindPaySuccessDialog.show();
				break;	
			default:
				break;
			}
		}
	}
	
	public static void start(Context context, AccountDto accountDto) {
		Intent intent = new Intent(context, BindWechatPayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("accountDto", accountDto);	
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// Sets the bound wechat account as the default withdrawal account
	static void setDefaultPurse(BindWechatPayActivity activity) {
		StringBuffer urlSb = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/set_default_purse"));
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("lbuid", activity.payInfo.uid);
		parms.put("apid", activity.payInfo.apid);
		MyRequestParams2 params = new MyRequestParams2(urlSb,null,parms);
		// Replies go to BindWechatPayResultCallback, the same class name used by neither binding
		// request.
		HttpUtils2.sendPostRequest(urlSb.toString(), params, new BindWechatPayResultCallback(activity));
	}
	
	/**
	 * Same as onCreate's bound branch except the account text; requires payInfo to be non-null.
	 */
	public final void showBoundAccount(){
		super.setTitle("微信账号");
		deleteButton.setText("");
		bindedLayout.setVisibility(View.VISIBLE);
		unbindLayout.setVisibility(View.GONE);					
		
		// When use is not 1, only the icon changes; an earlier checked state is not cleared.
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
			// Bounds are set to the drawable's minimum size, because setCompoundDrawables draws
			// nothing without them.
			Drawable rightDrawable = this.getResources().getDrawable(resouceId);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, rightDrawable, null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_bind_wechat_pay);
		accountDto = (AccountDto) getIntent().getExtras().getSerializable(
				"accountDto");

		for(int i=0;i< accountDto.accounts.size();i++){
			// If several accounts are weixin, the last one wins.
			if(accountDto.accounts.get(i).acctype.equals("weixin")){
				payInfo = accountDto.accounts.get(i);
			}
		}
		
		deleteButton.setTextColor(R.color.is_no_enabled);
		deleteButton.setEnabled(false);
		// The listener is attached while the button is disabled, so taps only arrive once
		// something enables it.
		deleteButton.setOnClickListener(this);
		
		if (payInfo == null) {
			// The unbound state gets its own title, while both bound paths use the plain account
			// title.
			super.setTitle("设定微信提现账号");
			deleteButton.setText("确定");
			bindedLayout.setVisibility(View.GONE);
			unbindLayout.setVisibility(View.VISIBLE);
		} else if (payInfo != null) {
			super.setTitle("微信账号");
			deleteButton.setText("");
			accountText.setText(payInfo.account+"");
			bindedLayout.setVisibility(View.VISIBLE);
			unbindLayout.setVisibility(View.GONE);
			
			if(payInfo.use == 1){
				settingDefaultCheck.setChecked(true);
				setCheckIcon(settingDefaultCheck, R.drawable.icon_bind_checked);
			}else{
				setCheckIcon(settingDefaultCheck, R.drawable.icon_bind_uncheck);
			}
		};

		// Two watchers with minCount 2, one per account field; with no name field, there is
		// nothing else to watch.
		EditCheckWatcher bindPayWatcher = new EditCheckWatcher(this);
		bindPayWatcher.minCount=2;
		bindPayWatcher.bindView(deleteButton);
		EditCheckWatcher bindPayWatcher1 = new EditCheckWatcher(this);
		bindPayWatcher1.minCount=2;
		bindPayWatcher1.bindView(deleteButton);
		
		accountEdit.addTextChangedListener(bindPayWatcher);
		reAccountEdit.addTextChangedListener(bindPayWatcher1);
		
		reSettingDefaultLayout.setOnClickListener(this);
		settingDefaultLayout.setOnClickListener(this);
		
		// Only the no-space filter is applied, with no length cap, unlike the Alipay fields.
		accountEdit.setFilters(new InputFilter[]{inputFilter});
		reAccountEdit.setFilters(new InputFilter[]{
														inputFilter});
	}
}
