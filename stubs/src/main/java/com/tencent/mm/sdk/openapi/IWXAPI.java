// Stand-in for WeChat's IWXAPI: the app's handle on WeChat (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPI {
	boolean registerApp(String appId);
	void unregisterApp();
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
	boolean isWXAppInstalled();
	boolean isWXAppSupportAPI();
	int getWXAppSupportAPI();
	boolean openWXApp();
	boolean sendReq(BaseReq req);
	boolean sendResp(BaseResp resp);
	void detach();
}
