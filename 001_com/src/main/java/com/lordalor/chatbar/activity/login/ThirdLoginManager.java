/*
 * Logs the user back in with the account type that was last stored. For sina, tencent or flyme,
 * login passes the stored platform id, name, icon and gender to requestThirdLogin, and
 * ThirdLoginCallback handles the reply. Any other tag posts the saved phone and password, and
 * NormalLoginCallback handles the reply. Both requests go to chatbar_do.php on the application's
 * server address, with the action in an "ac" entry plus location fields.
 */
package com.lordalor.chatbar.activity.login;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.view.NicknameEditView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ThirdLoginManager {
	private static ThirdLoginManager instance = null;
	Context context;
	private ThirdLoginManager(Context context) {
		this.context = context;
	}
	/**
	 * Only the first caller's context is kept and later contexts are ignored; the callbacks use
	 * this context for dialogs.
	 */
	public static ThirdLoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThirdLoginManager(context);
		}
		return instance;
	}
	
	/**
	 * Posts a loginthird request. Sex is sent as a string, so 1 becomes "1", and thirdTag names
	 * the platform.
	 */
	private void requestThirdLogin(String id, String nickName, String faceUrl, int sex, String thirdTag) {
		nickName = NicknameEditView.filterNickname(nickName);
		
		BDLocation location = MobileApplication.getInstance().getLocation();
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress + "chatbar_do.php");
		// files carries the action selector and apiParam carries the form fields; MyRequestParams2
		// wraps both together with the URL buffer.
		Map<String, String> files = new HashMap<String, String>();
		Map<String, Object> apiParam = new HashMap<String, Object>();
		files.put("ac", "loginthird");
		
		apiParam.put("faceurl", faceUrl);
		apiParam.put("nickname", nickName);
		apiParam.put("sex", sex + "");
		
		apiParam.put("thirdtag", thirdTag);
		apiParam.put("id", id);
		
		String cid = MobileApplication.getInstance().channelId;
		apiParam.put("channelid",cid);
		
		String umengChannelName = MobileApplication.getInstance().umengChannel;
		apiParam.put("channeltag",umengChannelName);
		
		// Without a location fix each location key is still sent as an empty string, so the server
		// always gets the same set of keys.
		if (location == null) {
			apiParam.put("longitude", "");
			apiParam.put("latitude", "");
			apiParam.put("provice", "");
			apiParam.put("city", "");
			apiParam.put("district", "");
			apiParam.put("street", "");
		} else {
			apiParam.put("longitude", location.getLongitude() + "");
			apiParam.put("latitude", location.getLatitude() + "");
			apiParam.put("provice", location.getProvince());
			apiParam.put("city", location.getCity());
			apiParam.put("district", location.getDistrict());
			apiParam.put("street", location.getStreet());
		}
		
		MyRequestParams2 params = new MyRequestParams2(sb, files, apiParam);
		apiParam.get("longitude");
		apiParam.get("latitude");
		apiParam.get("provice");
		apiParam.get("city");
		apiParam.get("district");
		apiParam.get("street");
		MobileApplication
				.getInstance();
		HttpUtils2.sendPostRequest(sb.toString(),
				params, new ThirdLoginCallback(this));
	}
	
	public void login() {
		String loginType = MobileApplication.getInstance().getPrefsHelper().getThirdTag();
		String flymeLoginJson = MobileApplication.getInstance().getPrefsHelper().getFlyme();
		// The branch follows the tag saved by the last successful login. Any tag other than sina,
		// tencent or flyme, such as the "0" saved by NormalLoginCallback, falls through to phone
		// login.
		if (loginType.equals("sina")) {
			Platform sina = new SinaWeibo(context);
			// The platform session must be valid and its stored id, name, icon and gender present;
			// otherwise no request is sent.
			if (sina.isValid() && !TextUtils.isEmpty(sina.getDb().getUserId()) && sina.getDb().getUserId()!=null
					&& sina.getDb().getUserName()!=null && sina.getDb().getUserIcon()!=null && sina.getDb().getUserGender()!=null) {
				// A Weibo gender of "男" maps to 1 and any other value maps to 2.
				requestThirdLogin(sina.getDb().getUserId(), sina.getDb().getUserName(), sina.getDb().getUserIcon(), (sina.getDb().getUserGender().equals("男") ? 1 : 2), "sina");
			}
		} else if (loginType.equals("tencent")) {
			Platform qq = new QQ(context);
			if (qq.isValid() && !TextUtils.isEmpty(qq.getDb().getUserId()) && qq.getDb().getUserId()!=null
					&& qq.getDb().getUserName()!=null && qq.getDb().getUserIcon()!=null && qq.getDb().getUserGender()!=null) {
				// A QQ gender of "m" maps to 1 and any other value maps to 2.
				requestThirdLogin(qq.getDb().getUserId(), qq.getDb().getUserName(), qq.getDb().getUserIcon(), (qq.getDb().getUserGender().equals("m") ? 1 : 2), "tencent");
			}
		} else if (loginType.equals("flyme")) {
			try {
				// The stored flyme JSON holds a "value" string that is itself JSON with icon,
				// nickname and openId; gender is always sent as 1.
				String valueJson = new JSONObject(flymeLoginJson).getString("value");
				String icon = new JSONObject(valueJson).getString("icon");
				String nickname = new JSONObject(valueJson).getString("nickname");
				String openId = new JSONObject(valueJson).getString("openId");
				requestThirdLogin(openId, nickname, icon, 1, "flyme");
			} catch (Exception e) {
				// A missing field or bad JSON is only printed, and no login request is sent.
				e.printStackTrace();
			}
		} else {
			UserInfo user = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			String uid = user.getUid();
			// Phone login is tried only when the stored user has a non-empty uid; otherwise login
			// does nothing.
			if (uid!=null && !uid.isEmpty()) {
				BDLocation location = MobileApplication.getInstance().getLocation();
				String chanelId = MobileApplication.getInstance().getPrefsHelper().getBaiduChannelId();
				String userId = MobileApplication.getInstance().getPrefsHelper().getBaiduUserId();
				StringBuffer sb = new StringBuffer();
				sb.append(MobileApplication.getInstance().serverAddress + "chatbar_do.php");
				Map<String, String> files = new HashMap<String, String>();
				Map<String, Object> apiParam = new HashMap<String, Object>();
				// Uses the same endpoint as the third-party path, but with action login and the
				// saved mobile, password, and Baidu channel and user ids.
				files.put("ac", "login");
				String password = MobileApplication.getInstance().getPrefsHelper().getPassword();
				apiParam.put("mobile", MobileApplication.getInstance().getPrefsHelper().getPhone());
				apiParam.put("password", password);
				apiParam.put("baiduchannelid", chanelId);
				apiParam.put("baiduuserid", userId);
				if (location == null) {
					apiParam.put("longitude", "");
					apiParam.put("latitude", "");
					apiParam.put("provice", "");
					apiParam.put("city", "");
					apiParam.put("district", "");
					apiParam.put("street", "");
				} else {
					apiParam.put("longitude", location.getLongitude() + "");
					apiParam.put("latitude", location.getLatitude() + "");
					apiParam.put("provice", location.getProvince());
					apiParam.put("city", location.getCity());
					apiParam.put("district", location.getDistrict());
					apiParam.put("street", location.getStreet());
				}
				
				MyRequestParams2 params = new MyRequestParams2(sb, files, apiParam);
				apiParam.get("longitude");
				apiParam.get("latitude");
				apiParam.get("provice");
				apiParam.get("city");
				apiParam.get("district");
				apiParam.get("street");
				MobileApplication
						.getInstance();
				// NormalLoginCallback saves the returned user, or clears the stored user, password
				// and phone when ret is not 1.
				HttpUtils2.sendPostRequest(sb.toString(),
						params, new NormalLoginCallback(this));
			}
		}
	}
}
