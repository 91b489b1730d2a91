/*
 * Keeps the paging state for a call record list and sends the request for one page of it.
 * loadIfNeeded starts the first request only once. requestCallDetails reads the stored user and
 * stops when its uid is empty. Otherwise it posts the do, op, lbuid and page parameters to the
 * chatbar_space.php script and hands the reply to a LoadCallDetailsHandler that holds this
 * controller.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lordalor.chatbar.adapter.CallInfoAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.CallDetail;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话记录控制器
 */
public final class CallDetailController
{
	public Context context;
	
	public List<CallDetail> details;
	private boolean loading = false;
	private boolean firstPage = true;
	
	/**
	 * Sent as the page parameter; it starts at 1 and is not changed in this class.
	 */
	int page = 1;
	
	public LikeNeteasePull2RefreshListView listView;
	public CallInfoAdapter adapter;
	public LayoutInflater inflater;
	
	/**
	 * 空视图
	 */
	public View emptyView;
	
	public CallDetailController(Context context, LayoutInflater inflater)
	{
		this.context = context;
		this.inflater = inflater;
	}

	/*
	 * 第一次加载通话记录
	 */
	public void loadIfNeeded()
	{
		if (firstPage){
			firstPage = false;
			requestCallDetails(true);
		}
	}
	
	/*
	 * 请求通话记录
	 */
	void requestCallDetails(boolean needLoading)
	{
		// loading takes needLoading before the uid check, so it keeps that value even when no
		// request goes out.
		loading = needLoading;
		
		UserInfo user = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		// 判断登陆用户是否合法
		String uid = user.getUid();
		if ("".equals(uid)) {
			return;
		}
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
		Map<String, String> params = new HashMap<String, String>();
		params.put("do", "call");
		params.put("op", "calldetail");
		params.put("lbuid", user.getUid());
		params.put("page", page+"");
		MyRequestParams2 requestParams = new MyRequestParams2(url, params, null);
		HttpUtils2.sendPostRequest(url.toString(), requestParams, new LoadCallDetailsHandler(this));
	}
}
