// Stand-in for UMeng's MobclickAgent analytics: every call does nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
	public static void onResume(Context c) {}
	public static void onPause(Context c) {}
	public static void onPageStart(String page) {}
	public static void onPageEnd(String page) {}
	public static void onEvent(Context c, String id) {}
	public static void onEvent(Context c, String id, String label) {}
	public static void onEvent(Context c, String id, Map<String, String> m) {}
	public static void onEventValue(Context c, String id, Map<String, String> m, int value) {}
	public static void onEventDuration(Context c, String id, long ms) {}
	public static void openActivityDurationTrack(boolean on) {}
	public static void setDebugMode(boolean on) {}
	public static void setSessionContinueMillis(long ms) {}
	public static void updateOnlineConfig(Context c) {}
	public static void onKillProcess(Context c) {}
	public static void reportError(Context c, String error) {}
}
