/*
 * Builds and sends the requests behind the friends and dynamic-feed screens, and also opens a
 * user's profile screen. Some methods delegate to the inherited helpers: getRequest, postRequest,
 * postWithParams, or buildUrlWithUid with sendRequest. The others assemble a URL from the
 * application's serverAddress plus a script name, fill two maps, wrap them in MyRequestParams2 and
 * post them with HttpUtils2.sendPostRequest. Those direct methods read the logged-in user's uid
 * from the application's prefs helper on every call. Every method returns at once, and responses
 * arrive only through the supplied handler.
 */
package com.lordalor.chatbar.logic;

import android.app.Activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

public final class FriendsDynamicLogic extends RequestLogic {
	/**
	 * 跳转到个人中心
	 * 
	 * @param context
	 * @param loginInfo
	 */
	public static void openUserCenter(Activity context, UserInfo loginInfo) {
		// loginInfo must be non-null, and only its uid is handed to the launch.
		UserCenterActivity.launch(context, loginInfo.getUid());
	}

	/**
	 * 发布动态
	 * 
	 * @param callBack
	 * @param message
	 * @param publicOrSecret
	 */
	public static final void publishDoing(com.loopj.android.http.AsyncHttpResponseHandler callBack,
			String message, boolean publicOrSecret, String extra1,
			String extra2, String extra3, String extra4) {
		// Any exception raised while building or sending is printed and swallowed, so the caller
		// is not told about it here.
		try {
			// The arguments are positional: the literal True, the message, 1, four empty strings,
			// then 1 or 0 for publicOrSecret, then the extras. Only extra1 is null-mapped to an
			// empty string.
			postWithParams(FriendsDynamicEntity.DOING, callBack, "True",
					message, "1", "", "", "", "", publicOrSecret ? "1" : "0",
					extra1 == null ? "" : extra1, extra2, extra3, extra4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取好友热门列表
	 * 
	 * @param callBack
	 * @param pageFlag
	 * @param extra
	 */
	public static final void getFriendHotList(com.loopj.android.http.AsyncHttpResponseHandler callBack,
			int pageFlag, String extra) {
		// A negative pageFlag is replaced with 1, so -1 becomes 1, while 0 passes through
		// unchanged.
		getRequest(FriendsDynamicEntity.FRIEND_HOT_LIST, callBack,
				pageFlag < 0 ? 1 : pageFlag, extra);

	}

	/**
	 * 获取好友列表
	 * 
	 * @param callBack
	 * @param pageFlag
	 * @param extra
	 */
	public static final void getFriendList(com.loopj.android.http.AsyncHttpResponseHandler callBack,
			int pageFlag, String extra) {
		getRequest(FriendsDynamicEntity.FRIEND_LIST, callBack,
				pageFlag < 0 ? 1 : pageFlag, extra);

	}

	/**
	 * 获取用户列表
	 * 
	 * @param id
	 * @param callBack
	 * @param pageFlag
	 * @param extra
	 */
	public static final void getUserList(String id, com.loopj.android.http.AsyncHttpResponseHandler callBack,
			int pageFlag, String extra) {
		// The id comes first, ahead of the clamped page and the extra.
		getRequest(FriendsDynamicEntity.USER_LIST, callBack, id,
				pageFlag < 0 ? 1 : pageFlag,extra);
	}

	/**
	 * 获取动态列表
	 * 
	 * @param callBack
	 * @param pageFlag
	 * @param lastTime
	 */
	public static final void getCrypList(com.loopj.android.http.AsyncHttpResponseHandler callBack,
			int pageFlag, String lastTime) {
		// The same buffer is passed to MyRequestParams2 and also converted to the URL string that
		// is posted.
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		// do, lbuid, view and page go into params_put, and lasttime goes into params_body. The two
		// maps are kept apart when handed to MyRequestParams2.
		Map<String, String> params_put = new HashMap<String, String>();
		Map<String, Object> params_body = new HashMap<String, Object>();
		params_body.put("lasttime", lastTime);
		params_put.put("do", "doing");
		// getUserInfo(false) must return a user here, otherwise getUid throws before any request
		// is sent.
		params_put
				.put("lbuid",
						MobileApplication.getInstance().getPrefsHelper()
								.getUserInfo(false).getUid());
		params_put.put("view", "cryp");
		// pageFlag is sent as given, with no clamping to 1 as the list methods above apply.
		params_put.put("page", String.valueOf(pageFlag));
		MyRequestParams2 params = new MyRequestParams2(sb, params_put,
				params_body);
		HttpUtils2.sendPostRequest(sb.toString(), params, callBack);
	}

	/**
	 * 语音墙列表
	 * 
	 * @param callback
	 * @param pageFlag
	 * @param lastTime
	 */
	public static final void getAudioWallList(int pageFlag, String lastTime,
			com.loopj.android.http.AsyncHttpResponseHandler callback) {
		// Identical to getCrypList except that view is audiowall, and the handler is the last
		// parameter.
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, String> params_put = new HashMap<String, String>();
		Map<String, Object> params_body = new HashMap<String, Object>();
		params_put
				.put("lbuid",
						MobileApplication.getInstance().getPrefsHelper()
								.getUserInfo(false).getUid());
		params_put.put("do", "doing");
		params_put.put("view", "audiowall");
		params_put.put("page", String.valueOf(pageFlag));
		params_body.put("lasttime", lastTime);
		MyRequestParams2 params = new MyRequestParams2(sb, params_put,
				params_body);
		HttpUtils2.sendPostRequest(sb.toString(), params, callback);
	}

	/**
	 * 视频墙列表
	 * 
	 * @param pageFlag
	 * @param lastTime
	 * @param callback
	 */
	public static final void getVideoWallList(int pageFlag, String lastTime,
			com.loopj.android.http.AsyncHttpResponseHandler callback) {
		// Same request shape as getAudioWallList, with view set to videowall.
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, String> params_put = new HashMap<String, String>();
		Map<String, Object> params_body = new HashMap<String, Object>();
		params_put
				.put("lbuid",
						MobileApplication.getInstance().getPrefsHelper()
								.getUserInfo(false).getUid());
		params_put.put("do", "doing");
		params_put.put("view", "videowall");
		params_put.put("page", String.valueOf(pageFlag));
		params_body.put("lasttime", lastTime);
		MyRequestParams2 params = new MyRequestParams2(sb, params_put,
				params_body);
		HttpUtils2.sendPostRequest(sb.toString(), params, callback);
	}

	/**
	 * 我的动态列表
	 * 
	 * @param pageFlag
	 * @param lastTime
	 * @param callback
	 */
	public static final void getMyCrypList(int pageFlag, String lastTime,
			com.loopj.android.http.AsyncHttpResponseHandler callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, String> params_put = new HashMap<String, String>();
		Map<String, Object> params_body = new HashMap<String, Object>();
		// The uid is read once and sent twice: as lbuid in the query map and as userid in the body
		// map.
		String uid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params_put.put("do", "doing");
		params_put.put("lbuid", uid);
		params_put.put("view", "mycryp");
		params_put.put("page", String.valueOf(pageFlag));
		params_body.put("userid", uid);
		params_body.put("lasttime", lastTime);
		MyRequestParams2 params = new MyRequestParams2(sb, params_put,
				params_body);
		HttpUtils2.sendPostRequest(sb.toString(), params, callback);
	}

	/**
	 * 话题标签列表
	 * 
	 * @param tagId
	 * @param pageFlag
	 * @param lastTime
	 * @param callback
	 */
	public static final void getTagDoingList(String tagId, int pageFlag,
			String lastTime, com.loopj.android.http.AsyncHttpResponseHandler callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, String> params_put = new HashMap<String, String>();
		Map<String, Object> params_body = new HashMap<String, Object>();
		String uid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params_put.put("do", "doing");
		params_put.put("lbuid", uid);
		params_put.put("view", "tagdoing");
		params_put.put("page", String.valueOf(pageFlag));
		// The tag id travels in the body map next to lasttime, while the view is tagdoing.
		params_body.put("tagid", tagId);
		params_body.put("lasttime", lastTime);
		MyRequestParams2 params = new MyRequestParams2(sb, params_put,
				params_body);
		HttpUtils2.sendPostRequest(sb.toString(), params, callback);
	}

	/**
	 * 点赞
	 * 
	 * @param id
	 * @param message
	 * @param callback
	 */
	public static final void clickPraise(String id, String message,
			com.loopj.android.http.AsyncHttpResponseHandler callback) {
		String url = buildUrlWithUid(FriendsDynamicEntity.CLICK);
		// message and the literal true are placed in the params.
		RequestParams params = BaseRequestParams.getReqParamsByUrl(
				FriendsDynamicEntity.CLICK, message, "true");
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		// id is appended only when it is non-null and non-empty, so an empty id sends no id key at
		// all.
		if (id != null && !id.equals(""))
			builder.append("&id=").append(id);
		sendRequest(builder.toString(), HttpMethod.POST, params, callback);
	}

	/**
	 * 取消点赞
	 * 
	 * @param doid
	 */
	public static final void cancelPraise(String doid,
			com.loopj.android.http.AsyncHttpResponseHandler callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress).append(
				"chatbar_cp.php");
		Map<String, String> params_put = new HashMap<String, String>();
		// Every value, including the fixed clickid 6 and idtype doid, goes in the query map, and
		// the body map is passed as null.
		params_put.put("ac", "click");
		params_put.put("op", "cancel");
		params_put.put("clickid", "6");
		params_put.put("idtype", "doid");
		params_put.put("id", doid);
		params_put
				.put("lbuid",
						MobileApplication.getInstance().getPrefsHelper()
								.getUserInfo(false).getUid());
		MyRequestParams2 params = new MyRequestParams2(sb, params_put, null);
		HttpUtils2.sendPostRequest(sb.toString(), params, callback);
	}

	/**
	 * 举报动态
	 * 
	 * @param detail_id
	 * @param id_type
	 * @param reason
	 * @param callback
	 */
	public static final void reportContent(String detail_id, String id_type,
			String reason, com.loopj.android.http.AsyncHttpResponseHandler callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress).append(
				"chatbar_cp.php");
		Map<String, String> params_put = new HashMap<String, String>();
		Map<String, Object> params_body = new HashMap<String, Object>();
		params_put.put("ac", "common");
		params_put.put("op", "report");
		params_put
				.put("lbuid",
						MobileApplication.getInstance().getPrefsHelper()
								.getUserInfo(false).getUid());
		// The reported item's id and idtype are query parameters, while the reason travels in the
		// body with reportsubmit fixed to true.
		params_put.put("id", detail_id);
		params_put.put("idtype", id_type);
		params_body.put("reason", reason);
		params_body.put("reportsubmit", "true");
		MyRequestParams2 params = new MyRequestParams2(sb, params_put,
				params_body);
		HttpUtils2.sendPostRequest(sb.toString(), params, callback);
	}

	/**
	 * 获取动态详情
	 * 
	 * @param doid
	 * @param uid
	 * @param pageFlag
	 * @param isBefore
	 * @param callBack
	 */
	public static final void getDoingDetail(String doid, String uid,
			String pageFlag, boolean isBefore, com.loopj.android.http.AsyncHttpResponseHandler callBack) {
		String url = buildUrlWithUid(FriendsDynamicEntity.DOING_2);
		// pageFlag, the literal true and 1 or 0 for isBefore go into the params.
		RequestParams params = BaseRequestParams.getReqParamsByUrl(
				FriendsDynamicEntity.DOING_2, pageFlag, "true",
				isBefore ? "1" : "0");
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		// uid and doid are each added only when non-null, non-empty and not 0. For example, uid 0
		// with doid 42 adds just &doid=42.
		if (uid != null && !uid.equals("") && !uid.equals("0")) {
			builder.append("&id=").append(uid);
		}
		if (doid != null && !doid.equals("") && !doid.equals("0")) {
			builder.append("&doid=" + doid);
		}
		sendRequest(builder.toString(), HttpMethod.POST, params, callBack);
	}

	/**
	 * 获取转发动态列表
	 * 
	 * @param callBack
	 * @param pageFlag
	 * @param doid
	 */
	public static final void getForwardList(com.loopj.android.http.AsyncHttpResponseHandler callBack,
			int pageFlag, String doid) {
		String url = buildUrlWithUid(FriendsDynamicEntity.GET_FORWARD_DATA);
		// pageFlag is sent twice: once inside the params with doid, and again as a page query
		// parameter on the URL.
		RequestParams params = BaseRequestParams.getReqParamsByUrl(
				FriendsDynamicEntity.GET_FORWARD_DATA, pageFlag, doid);
		sendRequest(url + "&page=" + pageFlag, HttpMethod.POST, params,
				callBack);
	}

	/**
	 * 获取好友信息
	 * 
	 * @param callBack
	 */
	public static final void getFriendInfo(com.loopj.android.http.AsyncHttpResponseHandler callBack,
			String doid) {
		String url = buildUrlWithUid(FriendsDynamicEntity.FRIEND_INFO);
		RequestParams params = BaseRequestParams
				.getReqParamsByUrl(FriendsDynamicEntity.FRIEND_INFO);
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		if (doid != null && !doid.equals(""))
			builder.append("&doid=").append(doid);
		// Unlike the other hand-built requests in this file, this one uses HttpMethod.GET, and
		// doid is added only when non-empty.
		sendRequest(builder.toString(), HttpMethod.GET, params, callBack);
	}

	/**
	 * 转发动态
	 * 
	 * @param callBack
	 * @param doid
	 * @param message
	 */
	public static final void forwardDynamic(com.loopj.android.http.AsyncHttpResponseHandler callBack,
			String doid, String message) {
		// message is placed before doid, the reverse of the method's own parameter order.
		postRequest(FriendsDynamicEntity.FORWARD_DYNAMIC, callBack, message,
				doid);
	}

	/**
	 * 获取评论回复列表
	 * 
	 * @param callback
	 * @param pageFlag
	 * @param id
	 */
	public static final void getReplayList(com.loopj.android.http.AsyncHttpResponseHandler callback,
			int pageFlag, String id) {
		String url = buildUrlWithUid(FriendsDynamicEntity.GET_REPLAY_DATA);
		RequestParams params = BaseRequestParams.getReqParamsByUrl(
				FriendsDynamicEntity.GET_REPLAY_DATA, pageFlag, id);
		sendRequest(url + "&page=" + pageFlag, HttpMethod.POST, params,
				callback);
	}

	/**
	 * 获取赞列表
	 * 
	 * @param callback
	 * @param pageFlag
	 * @param doId
	 */
	public static final void getUpList(com.loopj.android.http.AsyncHttpResponseHandler callback, int pageFlag,
			String doId) {
		String url = buildUrlWithUid(FriendsDynamicEntity.GET_UP_DATA);
		RequestParams params = BaseRequestParams.getReqParamsByUrl(
				FriendsDynamicEntity.GET_UP_DATA, pageFlag, doId);
		// doId goes both into the params and onto the URL as doid, next to the page number.
		sendRequest(url + "&page=" + pageFlag
				+ "&doid=" + doId, HttpMethod.POST, params,
				callback);
	}

	/**
	 * 删除好友动态
	 * 
	 * @param callback
	 * @param doId
	 */
	public static final void deleteFriend(com.loopj.android.http.AsyncHttpResponseHandler callback, String doId) {
		// Only the doId is passed, through the inherited getRequest.
		getRequest(FriendsDynamicEntity.FRIEND_DEL, callback, doId);
	}

}
