// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in SharedPreferences (in memory without a context).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
	private static final Map<String, Map<String, String>> MEMORY = new HashMap<String, Map<String, String>>();
	private final SharedPreferences prefs;
	private final Map<String, String> mem;

	PlatformDb(Context context, String platform) {
		prefs = context == null ? null : context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
		synchronized (MEMORY) {
			Map<String, String> m = MEMORY.get(platform);
			if (m == null) MEMORY.put(platform, m = new HashMap<String, String>());
			mem = m;
		}
	}

	public String get(String key) { return prefs != null ? prefs.getString(key, null) : mem.get(key); }

	public void put(String key, String value) {
		if (prefs != null) prefs.edit().putString(key, value).commit(); else mem.put(key, value);
	}

	void clear() { if (prefs != null) prefs.edit().clear().commit(); else mem.clear(); }

	public String getUserId() { return get("userID"); }
	public String getUserName() { return get("nickname"); }
	public String getUserIcon() { return get("icon"); }
	public String getUserGender() { return get("gender"); }
	public String getToken() { return get("token"); }
	public boolean isValid() { return getUserId() != null && getToken() != null; }
}
