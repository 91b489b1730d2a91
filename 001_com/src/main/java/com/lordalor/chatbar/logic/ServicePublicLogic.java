/*
 * Static request helpers for the service list and detail, the user's collected services, likes,
 * and complaint or suggestion records. Most methods forward a URL constant from a bean or entity
 * class, plus a fixed sequence of string arguments, to the inherited get helper. The order of
 * those arguments in each call is what the endpoint receives. requstCollectSave alone builds its
 * own URL and sends a POST through exec, with the complaint text as a request parameter and the
 * identifiers in the query string.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.ServicePublicBean;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;

/**
 * Holds no state; every method is static and uses only the inherited helpers, so calls don't
 * depend on each other or on call order.
 */
public class ServicePublicLogic extends BaseLogic {
	/**
	 * 服务列表接口
	 * @param responseHandler
	 */
	public static void requestService(final AsyncHttpResponseHandler responseHandler,String uid)
	{
		get(ServiceForUserinfoBean.GET_SERVICE, responseHandler,uid);
	}
	/**
	 * 服务列表详情接口
	 * @param responseHandler
	 * @param id（服务ID）
	 */
	public static void getServiceDetail(final AsyncHttpResponseHandler responseHandler,String id, String uid )
	{
		get(ServiceForUserinfoBean.GET_SERVICE_DEFAILT, responseHandler,"myservice", id,"mydetails",uid);
	}

	/**
	 * 获取我的服务列表接口
	 * @param responseHandler
	 */
	public static void getCollect(AsyncHttpResponseHandler responseHandler) {
		get(ServicePublicBean.GET_COLLECT, responseHandler, "collect", "showcollect");
	}

	/**
	 * 增加我的服务列表接口
	 * @param responseHandler
	 */
	public static void saveCollect(AsyncHttpResponseHandler responseHandler, String id,String userId) {
		get(ServicePublicBean.ADD_COLLECT, responseHandler, "collect", "add", id, userId);
	}

	/**
	 * 删除我的服务列表接口
	 * @param responseHandler
	 */
	public static void delCollect(AsyncHttpResponseHandler responseHandler, String id) {
		get(ServicePublicBean.DEL_COLLECT, responseHandler, "collect", "delcollect", id);
	}

	/**
	 * 服务列表赞接口
	 * @param responseHandler
	 */
	public static void setUP(AsyncHttpResponseHandler responseHandler, String id) {
		get(ServicePublicBean.CLICK_UP, responseHandler, "click", id,"add","6","serviceid");
	}

	/**
	 * 获取投诉建议列表接口
	 * @param responseHandler
	 */
	public static void requestCollectList(AsyncHttpResponseHandler responseHandler) {

		get(CollectWithOtherEntity.GET_COLLECT_OTHER_LIST_DATA, responseHandler);
	
	}
	/**
	 * 删除投诉接口
	 * @param responseHandler
	 */
	public static void requestCollectDel(AsyncHttpResponseHandler responseHandler, String id) {

		get(CollectWithOtherEntity.DEL_COLLECT_OTHER_DATA, responseHandler, id);
	
	}

	/**
	 * 保存投诉建议接口
	 * @param responseHandler
	 * @param id  (投诉对象ID)
	 * @param cllUid (投诉对象的uid)
	 * @param collType (投诉类型)
	 * @param text (投诉内容)
	 */
	public static void requstCollectSave(AsyncHttpResponseHandler responseHandler, String id,String cllUid,String collType, String text) {

		String url = getAbsoluteUrl(CollectWithOtherEntity.SAVE_COLLECT_OTHER_DATA);
		// The complaint text goes into the request parameters built for this URL, with null
		// replaced by an empty string.
		RequestParams rp = BaseRequestParams.getReqParamsByUrl(
				CollectWithOtherEntity.SAVE_COLLECT_OTHER_DATA, text == null ? "":text);
		
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// id and colluid are null-guarded to empty values; like colltype they are joined with '&',
		// extending the query the absolute URL already carries.
		sb.append("&id=").append(id==null? "":id);
		sb.append("&colluid=").append(cllUid==null? "":cllUid);
		// collType is appended unguarded, so a null becomes the literal text "null" in the URL.
		sb.append("&colltype=").append(collType);
		exec(sb.toString(), HttpRequest.HttpMethod.POST, rp, responseHandler);
	}


	/**
	 * 获取投诉详情
	 * @param responseHandler
	 * @param id
	 */
	public static void requestCollectDetail(
			AsyncHttpResponseHandler responseHandler, String id) {
	
		get(CollectWithOtherEntity.GET_COLLECT_OTHER_DETAIL_DATA, responseHandler, id);
	
	}
}
