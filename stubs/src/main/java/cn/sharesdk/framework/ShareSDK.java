// Stand-in for ShareSDK's entry class: keeps the application context and hands out the stand-in platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	static Context context;
	static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<String, HashMap<String, Object>>();

	public static void initSDK(Context c) {
		if (c != null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	public static void initSDK(Context c, String appKey) { initSDK(c); }
	public static void stopSDK(Context c) {}
	public static void setConnTimeout(int ms) {}
	public static void setReadTimeout(int ms) {}
	public static void removeCookieOnAuthorize(boolean remove) {}
	public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) { devInfo.put(platform, info); }

	public static Platform getPlatform(String name) { return getPlatform(context, name); }

	public static Platform getPlatform(Context c, String name) {
		if (QQ.NAME.equals(name)) return new QQ(c);
		if (QZone.NAME.equals(name)) return new QZone(c);
		if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(c);
		if (Wechat.NAME.equals(name)) return new Wechat(c);
		if (WechatMoments.NAME.equals(name)) return new WechatMoments(c);
		return null;
	}
}
