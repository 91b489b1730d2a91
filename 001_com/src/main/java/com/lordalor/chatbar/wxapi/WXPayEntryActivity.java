/*
 * Receives payment results from the WeChat client. onCreate and onNewIntent both hand the current
 * intent to the SDK, which calls back onReq or onResp; onResp shows the outcome in the result text
 * view or a toast.
 */
package com.lordalor.chatbar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private TextView resultText;

	private static final String TAG = WXPayEntryActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_wx_result);

		resultText = (TextView) this.findViewById(R.id.txtMessage);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery, and the API object created
		// in onCreate is reused, so onCreate must have run first.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("orion", "onReq, req = " + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("orion", "onPayFinish, resp.errCode" + resp.errCode + ",resp.errStr=" + resp.errStr
				+ ",resp.openId=" + resp.openId + ",resp.transaction=" + resp.transaction);
		// 5: 微信支付的回调
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {// 成功
				resultText.setText("支付成功");
				// The success text is shown only until the activity closes; failures keep it open
				// with the SDK's error string and code.
				finish();
			} else {
				resultText
						.setText("支付失败:" + resp.errStr + ";code=" + String.valueOf(resp.errCode));
			}
		} else {
			// Any response that is not a payment response gets the same failure wording, as a
			// toast.
			ToastUtils.showToast(this, "支付失败", Toast.LENGTH_SHORT);
		}
	}
}
