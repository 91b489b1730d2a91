/*
 * Screen for picking one of the user's past payout accounts. onCreate attaches PayAccountAdapter
 * to accountList and then posts the current uid to purse_info, with HistoryAccountsCallback
 * receiving the reply.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.adapter.PayAccountAdapter;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryAccountsActivity extends BaseActivity {
	@ViewInject(R.id.listView) private LikeNeteasePull2RefreshListView listView;
	List<PayInfo> accountList = new ArrayList<PayInfo>();
	PayAccountAdapter adapter;
	
	AccountDto accountDto;
	
	/**
	 * Static launcher that passes no extras, because the activity fetches its own data.
	 */
	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, HistoryAccountsActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_history_account);
		
		super.setTitle("选择历史账号");
		// The adapter holds the same accountList instance, so filling that list and notifying the
		// adapter updates the view without creating a new adapter.
		this.adapter = new PayAccountAdapter(accountList, this.context);
		// The adapter is attached to the still-empty accountList before the request goes out.
		this.listView.setAdapter(this.adapter);
		
		StringBuffer url = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/purse_info"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lbuid", this.currentUser.getUid());

		MyRequestParams2 p = new MyRequestParams2(url, null, params);
		// Uses the same purse_info endpoint and lbuid parameter as the wallet home and withdrawal
		// screens.
		HttpUtils2.sendPostRequest(url.toString(), p, new HistoryAccountsCallback(this));
	}
}
