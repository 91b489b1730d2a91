/*
 * Lets the user type a per-minute call price, checks it, and posts it multiplied by ten to the
 * server's setcallprice profile action for the logged-in user. Clicks on the two buttons go to
 * onClick. The save path validates the text and calls Submit, which shows a progress dialog for
 * the length of the request and closes this dialog only when the server reports success.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ProgressDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UpdateCallsMoneyDialog extends Dialog implements View.OnClickListener {

	/**
	 * Used for toasts and the progress dialog and cast to Activity in the response handler, so it
	 * must be an Activity.
	 */
	private Context content;
	private EditText et;
	private TextView tv_openphone_clear;
	private TextView tv_openphone_isok;

	public UpdateCallsMoneyDialog(Context content) {
		super(content, R.style.Dialog);
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_calls_dialog_view);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9);
		dialogWindow.setAttributes(params);
		tv_openphone_clear = (TextView) findViewById(R.id.tv_calls_clear);
		tv_openphone_clear.setOnClickListener(this);
		tv_openphone_isok = (TextView) findViewById(R.id.tv_calls_isok);
		tv_openphone_isok.setOnClickListener(this);
		et = (EditText) findViewById(R.id.et_update_money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_calls_clear:// 取消
			dismiss();
			break;
		case R.id.tv_calls_isok:// 保存
			String st = et.getText().toString().trim();
			// Input is rejected in order for empty text, text that is not an int, and values below
			// 1. Each case shows a toast and leaves the dialog open, since break exits the switch.
			if ("".equals(st)) {
				ToastUtils.showShort(content, "价格为空");
			} else {
				int price;
				try {
					price = Integer.parseInt(st);
				} catch (NumberFormatException e) {
					ToastUtils.showShort(content, "价格格式不正确");
					break;
				}
				if (price < 1) {
					ToastUtils.showShort(content, "价格不能低于1元/分钟");
					break;
				}
				// The typed value is sent times ten, so entering 3 posts "30".
				price = price * 10;
				String priceValue = String.valueOf(price);
				Submit(new StringBuilder(priceValue).toString());
			}
			break;
		}
	}

	private void Submit(String sub) {
		UserInfo userInfo = MobileApplication.getInstance().getSpUtil()
				.getUserInfo();
		// An empty uid counts as not logged in: a toast asks for login and the dialog closes
		// without sending a request.
		if ("".equals(userInfo.getUid())) {
			ToastUtils.showShort(content, "请登录!");
			dismiss();
		} else {
			final ProgressDialog pdl = new ProgressDialog(content);
			pdl.show();
			pdl.publishMessage("数据加载中");
			StringBuffer sb = new StringBuffer();
			sb.append(
					MobileApplication.getInstance().getmServerAddress()
							+ "chatbar_cp.php").toString();
			// The query fields select the action and the user; only the price goes in the post
			// body.
			Map<String, String> getMap = new HashMap<String, String>();
			Map<String, Object> postMap = new HashMap<String, Object>();
			getMap.put("ac", "profile");
			getMap.put("op", "setcallprice");
			getMap.put("lbuid", userInfo.getUid());
			postMap.put("callprice", sub);

			RequestParams rp = new MyRequestParams2(sb, getMap, postMap);
			HttpUtil.post(sb.toString(), rp, new BaseAsyncHttpResponseHandler() {

				@Override
				public boolean onSuccess(ResultEntity re) {
					return true;
				}

				@Override
				public void onSuccess(int statusCode, String contents) {
					try {
						ResultEntity resultEntity = JsonUtil.parseObject(contents, ResultEntity.class);
						// When BackLogin returns true for the error code, neither the success nor
						// the failure toast is shown.
						if (!MobileApplication.getInstance()
								.BackLogin((Activity) content,
										resultEntity.error_code)) {
							// A ret of 1 means success and closes the dialog; any other value
							// keeps it open for another try.
							if (resultEntity.ret == 1) {
								ToastUtils.showShort(content, "修改成功!");
								dismiss();
							} else {
								ToastUtils.showShort(content, "修改失败!");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					pdl.dismiss();
				}
			});
		}
	}
}
