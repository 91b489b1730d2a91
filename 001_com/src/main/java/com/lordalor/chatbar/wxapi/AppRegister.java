/*
 * Registers the app ID with the WeChat client each time this receiver gets a broadcast, creating a
 * fresh API instance with no ID for every call.
 */
package com.lordalor.chatbar.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 此广播接收者类负责将App的AppID注册到微信终端
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);

		Log.e("orion", "oAppRegister YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

}
