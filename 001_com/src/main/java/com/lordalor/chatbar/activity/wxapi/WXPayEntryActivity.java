/*
 * Receives WeChat SDK responses for a payment and reports them as a toast. onCreate builds the API
 * object and passes it the launching intent. onNewIntent does the same for intents that reach an
 * existing instance, and the SDK then calls back onResp.
 */
package com.lordalor.chatbar.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI wxApi;
	private static final String logTag = WXPayEntryActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_wx_result);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that later getIntent calls return the newest intent instead of the one that
		// created the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(logTag, "onPayFinish, errCode = " + resp.errCode);

		// Only pay-command responses show the SDK's error text and numeric code; any other
		// response type is reported as a failed payment.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			ToastUtils.showToast(
					WXPayEntryActivity.this,
					resp.errStr + ";code=" + String.valueOf(resp.errCode),
					Toast.LENGTH_SHORT);
		} else {
			ToastUtils.showToast(WXPayEntryActivity.this, "支付失败",
					Toast.LENGTH_SHORT);
		}
	}
}
