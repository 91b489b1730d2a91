/*
 * Handles requests the WeChat client sends to the app: a request for content just opens the app's
 * launch screen, and a request to show a shared message displays its extension info in a toast.
 */
package com.lordalor.chatbar.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 微信请求App提供内容时，启动App
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(intent);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// 从微信启动App分享消息时，将分享的消息显示在界面上
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			// Other media types, or a missing message or media object, are ignored without any
			// feedback.
			WXAppExtendObject appObject = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, appObject.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
