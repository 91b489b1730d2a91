// Stand-in for ShareSDK's Platform: sign-in answers with the account in system properties stub.signin.* (cancels without one); a share is logged and completes.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8, ACTION_SHARE = 9;
	public static final int SHARE_TEXT = 1, SHARE_IMAGE = 2, SHARE_WEBPAGE = 4;
	protected final Context context;
	private final PlatformDb db;
	private PlatformActionListener listener;

	public Platform(Context context) {
		ShareSDK.initSDK(context);
		this.context = ShareSDK.context;
		db = new PlatformDb(this.context, getName());
	}

	public abstract String getName();

	public PlatformDb getDb() { return db; }
	public boolean isValid() { return db.isValid(); }
	public boolean isAuthValid() { return db.isValid(); }
	public void removeAccount() { db.clear(); }
	public void removeAccount(boolean removeCookie) { db.clear(); }
	public void SSOSetting(boolean disable) {}
	public void setPlatformActionListener(PlatformActionListener l) { listener = l; }
	public PlatformActionListener getPlatformActionListener() { return listener; }
	public void authorize() { signIn(ACTION_AUTHORIZING); }
	public void showUser(String account) { signIn(ACTION_USER_INFOR); }

	private void signIn(int action) {
		String id = System.getProperty("stub.signin.userId");
		if (id == null || id.length() == 0) {
			if (listener != null) listener.onCancel(this, action);
			return;
		}
		String name = System.getProperty("stub.signin.userName", id);
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", id);
		res.put("nickname", name);
		res.put("icon", System.getProperty("stub.signin.userIcon", ""));
		res.put("gender", System.getProperty("stub.signin.gender", ""));
		db.put("userID", id);
		db.put("token", "token-" + id);
		for (String k : new String[] { "nickname", "icon", "gender" }) db.put(k, (String) res.get(k));
		if (listener != null) listener.onComplete(this, action, action == ACTION_USER_INFOR ? res : null);
	}

	public void share(ShareParams sp) {
		Log.i("ShareSDK", getName() + " share " + sp);
		if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	/** Parameters of one share. */
	public static class ShareParams {
		protected final HashMap<String, Object> params = new HashMap<String, Object>();
		public void setTitle(String v) { params.put("title", v); }
		public void setText(String v) { params.put("text", v); }
		public void setUrl(String v) { params.put("url", v); }
		public void setTitleUrl(String v) { params.put("titleUrl", v); }
		public void setSite(String v) { params.put("site", v); }
		public void setSiteUrl(String v) { params.put("siteUrl", v); }
		public void setImageUrl(String v) { params.put("imageUrl", v); }
		public void setImagePath(String v) { params.put("imagePath", v); }
		public void setImageData(Bitmap v) { params.put("imageData", v); }
		public void setShareType(int v) { params.put("shareType", v); }
		public Object get(String key) { return params.get(key); }
		@Override public String toString() { return params.toString(); }
	}
}
