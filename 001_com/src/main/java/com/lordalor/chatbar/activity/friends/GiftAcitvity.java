/*
 * Screen for choosing and sending a gift to another user. onCreate reads the sender's profile from
 * preferences and the recipient from the intent, shows the gift list in a three-column grid and
 * requests the balance. A tap on a gift goes through GiftItemClickListener and a confirmation
 * dialog. presentGift posts the order, and onPresentResult parses the reply, deducts the cost from
 * the local balances, saves them and updates the balance label. When the screen was opened with
 * from set to 1, a successful gift returns RESULT_OK and closes the screen.
 */
package com.lordalor.chatbar.activity.friends;

import org.json.JSONException;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.activity.WalletActivity;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.adapter.GiftAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.GiftConfirmListener;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 赠送礼物界面 */

@SuppressWarnings("rawtypes")
public class GiftAcitvity extends BaseActivity implements View.OnClickListener {

	/**
	 * myInfo is the sender and recipient the receiver; onPresentResult rewrites myInfo's balances
	 * after a successful gift.
	 */
	UserInfo recipient, myInfo;
	GridView giftGrid;
	BaseAdapter giftAdapter;
	TextView balanceText;
	private View rightButton;
	private final int columnCount = 3;//礼品表格的列数为3
	List<Gift> gifts = new ArrayList<Gift>();//礼品数据
	private LoadingDialog pagerHelper;
	
	/**
	 * Opens the gift screen for the author of a dynamic entry. Only the uid is filled in the
	 * UserInfo passed as sendTo. Setting from to 1 together with doid makes a successful gift
	 * finish the screen with RESULT_OK.
	 */
	public static void start(Activity activity, FriendsDynamicEntity info, int requestCode) {
		Intent it = new Intent();
		it.setClass(activity, GiftAcitvity.class);
		Bundle bundle = new Bundle();
        UserInfo user = new UserInfo();//传递收礼物人的信息
        user.setUid(info.getUid() + "");
        bundle.putSerializable("sendTo", user);
        it.putExtra("from", 1);
        it.putExtra("doid", String.valueOf(info.doid));
        it.putExtras(bundle);
		activity.startActivityForResult(it, requestCode);
	}

	/**
	 * Posts a gift order. ac, lbuid, op and mid go in the header map, while the receiver uid,
	 * count and doid go in the params map. doid is sent as the text "null" when the screen was not
	 * opened with from set to 1.
	 */
	static void presentGift(GiftAcitvity activity, Gift gift, int count, UserInfo receiver) {
		StringBuffer postUrl = new StringBuffer("");
		postUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
		Map<String, String> header = new HashMap<>();
		Map params = new HashMap<>();
		header.put("ac", "magic");
		header.put("lbuid", activity.myInfo.getUid());
		header.put("op", "present");
		header.put("mid", gift.getMid());
		params.put("suid", receiver.getUid());
		params.put("count", String.valueOf(count));
		params.put("doid", "" + activity.doid);
		MyRequestParams2 rp = new MyRequestParams2(postUrl, header, params);
		HttpUtils2.sendPostRequest(postUrl.toString(), rp, new GiftOrderCallback(activity, gift, count));
	}

	/**
	 * If handleErrorCode consumes error_code, nothing else happens. If ret is not 1, msg is shown
	 * as a toast. Otherwise the cost is charged locally and saved.
	 */
	static void onPresentResult(GiftAcitvity activity, String result, Gift gift, int count) throws JSONException {
		// 去掉可能存在的 BOM 头
		ResultEntity entity = JsonUtil.fromJson(result.startsWith("\ufeff") ? result.substring(1) : result,
				ResultEntity.class);
		MobileApplication.getInstance();
		if (!MobileApplication.handleErrorCode(activity, entity.error_code)) {
			if (entity.ret == 1) {
				// Cost is the per-gift charge times the count, for example 5 times 3 gives 15.
				int cost = gift.getCharge() * count;
				double recharge = activity.myInfo.getRecharge();
				double earnings = activity.myInfo.getEarnings();
				double allnum = activity.myInfo.getAllnum();
				double newRecharge;
				double newAllnum;
				// 先扣充值余额，不足部分再从收益中扣除
				if (recharge >= cost) {
					newRecharge = recharge - cost;
					newAllnum = allnum - cost;
				} else {
					// Recharge is spent first and earnings cover the rest. For example, recharge
					// 10, earnings 20 and cost 15 give recharge 0 and earnings 15. allnum always
					// drops by the full cost.
					newRecharge = 0.0;
					earnings -= cost - recharge;
					newAllnum = allnum - cost;
				}
				activity.myInfo.setRecharge(String.valueOf(newRecharge));
				activity.myInfo.setEarnings(String.valueOf(earnings));
				activity.myInfo.setAllnum(String.valueOf(newAllnum));
				MobileApplication.getInstance().getPrefsHelper().saveUserInfo(activity.myInfo);
				activity.balanceText.setText("" + DistanceFormatter.formatTenth(newAllnum));
				Toast.makeText(activity, entity.msg, Toast.LENGTH_SHORT).show();
				if (activity.fromType == 1) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right_btn:  //点击右上角去我的钱包
			Intent intent = new Intent();
			intent.setClass(this, WalletActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("赠送礼物");
		inflateContent(R.layout.activity_gift);
		backLayout.setOnClickListener(new GiftBackClickListener(this));
		
		// The sender comes from the locally saved profile, which is the same profile
		// onPresentResult saves back.
		myInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);//我自己的个人信息
		// The launching intent must carry extras containing sendTo, as start provides.
		recipient = (UserInfo) getIntent().getExtras().getSerializable("sendTo");//取得收礼物人的信息
		giftGrid = (GridView) findViewById(R.id.gv_gift_info);
		balanceText = (TextView) findViewById(R.id.tv_gift_mm);
		pagerHelper = new LoadingDialog(this);
		
		rightButton = findViewById(R.id.iv_right_btn);//钱包功能

		balanceText.setText(DistanceFormatter.formatTenth(myInfo.getAllnum()) + "元");
		giftGrid.setNumColumns(columnCount);//设置列数为3

		giftAdapter = new GiftAdapter(gifts, this);//适配器
		giftGrid.setAdapter(giftAdapter);

		giftGrid.setOnItemClickListener(itemClickListener);
		rightButton.setOnClickListener(this);
		// Both requests answer through their callbacks, so the grid starts out showing the empty
		// gifts list.
		WelcomeActivity.loadGiftList(new GiftListUpdater(this));
		RequestLogic.postWithParams(PayEntity.BALANCAE_QUERY, new EarningsCallback(this));

		fromType = getIntent().getIntExtra("from", 0);
		if (fromType == 1) {
			doid = getIntent().getStringExtra("doid");
		}
	}
	
	int fromType;
	String doid;

	private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

	Dialog sendDialog;
	/**
	 * This callback is passed to every SendGiftDialog that GiftItemClickListener creates.
	 */
	GiftConfirmListener sendCallback = new GiftSendListener(this);
}
