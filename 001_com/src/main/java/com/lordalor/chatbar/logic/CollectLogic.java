/*
 * Static wrappers that turn each collection action into one request through the inherited
 * RequestLogic helpers. Each method passes an endpoint constant, the caller's response handler and
 * positional arguments. Most go through getRequest. saveOtherCollect builds its own query string
 * and posts it with sendRequest. No state is kept between calls, so the methods can be called in
 * any order, and results reach the caller only through the supplied handler.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.ServicePublicBean;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;

public final class CollectLogic extends RequestLogic {

	/**
	 * 获取我的收藏列表
	 * 
	 * @param callback
	 */
	public static void getCollectList(com.loopj.android.http.AsyncHttpResponseHandler callback) {
		// The two literals follow the endpoint constant in this order, so reordering them changes
		// what getRequest receives.
		getRequest(ServicePublicBean.GET_COLLECT, callback, "collect",
				"showcollect");
	}

	/**
	 * 删除收藏
	 * 
	 * @param callback
	 * @param idList
	 *            id1_id2_id3
	 */
	public static void deleteCollect(com.loopj.android.http.AsyncHttpResponseHandler callback, String idList) {
		// idList is forwarded unchanged, so the caller must already have joined the ids with
		// underscores, e.g. 12_15_20.
		getRequest(ServicePublicBean.DEL_COLLECT, callback, "collect",
				"delcollect", idList);
	}

	/**
	 * 获取服务商中的指定数据
	 * 
	 * @param callback
	 * @param id
	 * @param defaults
	 */
	public static void getServiceDefault(com.loopj.android.http.AsyncHttpResponseHandler callback, String id,
			String defaults) {
		getRequest(ServiceForUserinfoBean.GET_SERVICE_DEFAILT, callback,
				"myservice", id, "mydetails", defaults);
	}

	/**
	 * 收藏他人
	 * 
	 * @param callback
	 * @param username
	 * @param collUid
	 * @param collType
	 */
	public static void saveOtherCollect(com.loopj.android.http.AsyncHttpResponseHandler callback, String username,
			String collUid, String collType, String id) {
		String url = buildUrlWithUid(CollectWithOtherEntity.SAVE_COLLECT_OTHER_DATA);
		// The id argument goes into the request params, with null mapped to an empty string. The
		// username travels in the URL under the key id, so the two ids are sent through different
		// channels.
		RequestParams params = BaseRequestParams
				.getReqParamsByUrl(
						CollectWithOtherEntity.SAVE_COLLECT_OTHER_DATA, id == null ? ""
								: id);
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		// Each parameter starts with an ampersand, which relies on the URL from buildUrlWithUid
		// already carrying a query string. A null username or collUid is sent as an empty value.
		builder.append("&id=").append(username == null ? "" : username);
		builder.append("&colluid=").append(collUid == null ? "" : collUid);
		builder.append("&colltype=").append(collType);
		sendRequest(builder.toString(), HttpMethod.POST, params, callback);
	}

	/**
	 * 获取他人收藏列表
	 * 
	 * @param callback
	 */
	public static void getOtherCollectList(com.loopj.android.http.AsyncHttpResponseHandler callback) {
		getRequest(CollectWithOtherEntity.GET_COLLECT_OTHER_LIST_DATA, callback);
	}

	/**
	 * 点击详情更新
	 * 
	 * @param callback
	 * @param id
	 */
	public static void clickUpService(com.loopj.android.http.AsyncHttpResponseHandler callback, String id) {
		// The id is sent together with the fixed arguments add, 6 and serviceid, in that order.
		getRequest(ServicePublicBean.CLICK_UP, callback, "click", id, "add",
				"6", "serviceid");
	}

	/**
	 * 添加收藏列表
	 * 
	 * @param callback
	 * @param id
	 * @param type
	 */
	public static void addCollect(com.loopj.android.http.AsyncHttpResponseHandler callback, String id, String type) {
		// The id precedes type among the positional arguments.
		getRequest(ServicePublicBean.ADD_COLLECT, callback, "collect", "add",
				id, type);
	}

	/**
	 * 取消他人收藏的列表
	 * 
	 * @param callback
	 * @param id
	 */
	public static void deleteOtherCollect(com.loopj.android.http.AsyncHttpResponseHandler callback, String id) {
		getRequest(CollectWithOtherEntity.DEL_COLLECT_OTHER_DATA, callback, id);
	}

	/**
	 * 获取用户详情
	 * 
	 * @param callback
	 * @param id
	 */
	public static void getOtherCollectDetail(com.loopj.android.http.AsyncHttpResponseHandler callback, String id) {
		getRequest(CollectWithOtherEntity.GET_COLLECT_OTHER_DETAIL_DATA,
				callback, id);
	}

}
