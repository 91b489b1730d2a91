/*
 * Lists the current user's gift messages in a pull-to-refresh list. Opening the screen clears the
 * stored notice flag and posts a request for the current page. Results come back through
 * MyNoticeRequestCallback with the op value it was given. The listener and handler classes drive
 * further loads through the static helpers reloadNotices and stopLoading, because loadNotices is
 * private.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.NoticeAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.MyNoticeEntity;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的通知
 * 
 */
public class MyNoticeActivity extends BaseActivity {

	/** 
	 *  ListView 
	 */
	LikeNeteasePull2RefreshListView listView;

	/** 
	 *  适配器
	 */
	NoticeAdapter adapter;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_mynotice);
		setTitle("我的通知");
		listView = (LikeNeteasePull2RefreshListView) findViewById(R.id.lv_notice);
		// Clears the stored notice flag as soon as the screen opens, before any data has loaded.
		MobileApplication.getInstance().getPrefsHelper().setNotice(false);
		//初始化数据
		notices = new ArrayList<MyNoticeEntity>();
		adapter = new NoticeAdapter(this, notices);
		listView.setAdapter(adapter);
		listView.setCanRefresh(true);
		//不允许加载更多
		listView.setCanLoadMore(false);
		//自动加载更多
		listView.setAutoLoadMore(true);
		listView.setOnLoadListener(new MyNoticeLoadMoreListener(this));
		listView.setOnRefreshListener(new MyNoticeRefreshListener(this));
		// The first load passes a fixed op value that is handed on unchanged to the response
		// callback.
		loadNotices(392);
	}

	/** 
	 *  当前页数
	 */
	int page = 1;
	
	/** 
	 *  通知数据
	 */
	List<MyNoticeEntity> notices;
	
	/** 通知请求Handler */
	Handler noticeHandler = new MyNoticeHandler(this);
	
	/** 
	 *  加载通知
	 */
	private void loadNotices(int op) {
		// With no logged-in user only a toast is shown and no request is made, so no callback
		// fires for that call.
		if (currentUser == null) {
			ToastUtils.showToast(getApplicationContext(), "请先登录!", Toast.LENGTH_SHORT);
		} else {
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance()
					.serverAddress).append("chatbar_space.php");
			Map<String, String> params = new HashMap<String, String>();
			params.put("do", "message");
			params.put("type", "gift");//gift-礼物
			params.put("uid", currentUser.getUid());
			params.put("page", page + "");
			MyRequestParams2 rp = new MyRequestParams2(url, params, null);
			HttpUtils2.sendPostRequest(url.toString(), rp, new MyNoticeRequestCallback(this, op));
		}
	}
	
	/**
	 * Static entry point so helper classes outside this class can start a load with their own op
	 * value.
	 */
	static void reloadNotices(MyNoticeActivity activity, int op) {
		activity.loadNotices(op);
	}
	
	/** 
	 *  结束刷新和加载更多
	 */
	static void stopLoading(MyNoticeActivity activity) {
		// Both calls are made together, so whichever indicator, refresh or load-more, is active
		// gets stopped.
		activity.listView.onRefreshComplete();
		activity.listView.onLoadMoreComplete();
	}
	
}
