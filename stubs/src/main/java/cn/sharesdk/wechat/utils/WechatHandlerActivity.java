// Stand-in for ShareSDK's WechatHandlerActivity: passes a WeChat request message in the start intent (extra "wx_message_ext") to the subclass hooks, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String ext = getIntent() == null ? null : getIntent().getStringExtra("wx_message_ext");
		if (ext != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = ext;
			WXMediaMessage msg = new WXMediaMessage(obj);
			if (getIntent().getBooleanExtra("wx_get_message", false)) onGetMessageFromWXReq(msg); else onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {}
	public void onShowMessageFromWXReq(WXMediaMessage msg) {}
}
