// Stand-in for ShareSDK's WeChat moments platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";
	public WechatMoments(Context context) { super(context); }
	@Override public String getName() { return NAME; }
	public static class ShareParams extends Platform.ShareParams {}
}
