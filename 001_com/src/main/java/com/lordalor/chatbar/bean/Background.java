/*
 * Builds and sends POST requests for background lists and group face lists, sets a group's
 * background, and maps a numeric type to a category label. Every request starts from the
 * application's serverAddress and adds the uid from the prefs helper's user info as lbuid. It then
 * wraps the maps in MyRequestParams2 and hands them to HttpUtils2.sendPostRequest, so results
 * reach the caller only through the passed responseHandler. The instance fields hold one
 * background entry.
 */
package com.lordalor.chatbar.bean;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Background implements Serializable {
	public String pic;
	public String thumb;
	public String filepath;
	public String title;
	public int mtfid;
	public String mtfname;
	public int type;
	public String usenum;
	
	public String id;
	public String localPath = "";
	/**
	 * Shared by the three list wrappers below: do, view and lbuid go in the query map while
	 * classify goes in the body, so only classify differs between calls.
	 */
	private static void requestBackgroundList(String classify, AsyncHttpResponseHandler responseHandler) {
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		queryParams.put("do", "background");
		queryParams.put("view", "all");
		queryParams.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		bodyParams.put("classify", classify);
		MyRequestParams2 params = new MyRequestParams2(sb, queryParams,bodyParams);
		HttpUtils2.sendPostRequest(sb.toString(), params, responseHandler);
	}
	
	/**
	 * Asks for classify 0; the two group variants below send 1 and 2.
	 */
	public static void requestIndividualBackgroundList(AsyncHttpResponseHandler responseHandler) {
		requestBackgroundList("0", responseHandler);
	}
	
	public static void requestGroupBackgroundList(AsyncHttpResponseHandler responseHandler) {
		requestBackgroundList("1", responseHandler);
	}
	
	public static void requestGroupChatBackgroundList(AsyncHttpResponseHandler responseHandler) {
		requestBackgroundList("2", responseHandler);
	}
	
	/**
	 * Unlike the list requests, do, op and lbuid all go in the body and the query map stays empty.
	 */
	public static void requestGroupFaceList(AsyncHttpResponseHandler responseHandler) {
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("do", "mtag");
		bodyParams.put("op", "getmtagface");
		bodyParams.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		MyRequestParams2 params = new MyRequestParams2(sb, queryParams,bodyParams);
		HttpUtils2.sendPostRequest(sb.toString(), params, responseHandler);
	}
	
	/**
	 * Posts to chatbar_cp.php with no query map at all; every value, including the tag and picture
	 * ids, travels in the body.
	 */
	public static void updateGroupBackground(String tagid, String picid, String picname, AsyncHttpResponseHandler responseHandler) {
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("ac", "mtag");
		bodyParams.put("op", "settagbg");
		bodyParams.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		bodyParams.put("tagid", tagid);
		bodyParams.put("picid", picid);
		bodyParams.put("picname", picname);
		MyRequestParams2 params = new MyRequestParams2(sb, null,bodyParams);
		HttpUtils2.sendPostRequest(sb.toString(), params, responseHandler);
	}
	
	/**
	 * Returns a label for type 1 to 4; any other value, including the default 0, gives null.
	 */
	public String getType() {
		String typestr = null;
		switch (type) {
		case 1:
			typestr = "写真";
			break;
		case 2:
			typestr = "图画";
			break;
		case 3:
			typestr = "意境";
			break;
		case 4:
			typestr = "自然";
		default:
			break;
		}
		return typestr;
	}
}
