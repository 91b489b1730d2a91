/*
 * Shows the attention list (type 2) or the fans list (type 1) of the user passed in the intent,
 * one page at a time, in a pull-to-refresh list backed by FriendsAdapter. Pull refresh resets page
 * to 1 and load-more requests the current page; both post to chatbar_space.php, and
 * FansListResponseHandler handles the reply. A missing extra or any other type closes the screen.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.FriendsAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansOrAttentionListActivity extends BaseActivity implements LoadMoreListener, PullToRefreshListener {

	private UserInfo targetUser;// 当前用户看别人 的信息
	private UserInfo loginUser;// 当前登录用户
	
	LikeNeteasePull2RefreshListView listView;
	BaseAdapter adapter;
	int page=1;
	private int listType=-1;//列表类型
	List<UserInfo> users=new ArrayList<UserInfo>();
	/**
	 * type must be 1 or 2 and userInfo must be non-null, or onCreate finishes at once.
	 */
	static public void start(Activity content,int type,UserInfo userInfo){
		Intent intent=new Intent(content, FansOrAttentionListActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("userinfo", userInfo);
		content.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The logged-in user supplies lbuid; the intent's user is the one whose list is shown.
		loginUser=MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		listType=getIntent().getIntExtra("type",-1);
		Serializable serializable=getIntent().getSerializableExtra("userinfo");
		if(listType==-1||serializable==null){
			finish();
		}else {
			if (listType==2||listType==1) {
				targetUser=(UserInfo) serializable;
				super.inflateContent(R.layout.activity_fans_or_attention_list);
				if (listType==2) {//关注
					super.setTitle("关注列表");
				}else {//粉丝
					super.setTitle("粉丝列表");
				}
				listView=(LikeNeteasePull2RefreshListView) findViewById(R.id.listView);
				listView.setCanRefresh(true);
				// Loading more starts disabled, so at first only pull refresh is on.
				listView.setCanLoadMore(false);
				listView.setAutoLoadMore(true);
				adapter=new FriendsAdapter(users, this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new FansListItemClickListener(this));
				listView.setOnRefreshListener(this);
				listView.setOnLoadListener(this);
				// Loads the first page straight away.
				onPullRefresh();
			}else {
				finish();
			}
		}
	}
	
	private void loadList() {
		StringBuffer url=new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress+"chatbar_space.php");
		Map<String, String> urlParams=new HashMap<String, String>();
		Map<String, Object> dataParams=new HashMap<String, Object>();
		// Both lists use the same do=attention request, and only view=fans switches it to
		// followers. The target uid goes in the data part and the logged-in uid in the URL part.
		urlParams.put("do", "attention");
		//登录用户uid
		urlParams.put("lbuid",loginUser.getUid());
		dataParams.put("uid",targetUser.getUid());
		urlParams.put("page", page + "");
		if (listType==1) {
			urlParams.put("view", "fans");
		}
		MyRequestParams2 params=new MyRequestParams2(url,urlParams,dataParams);
		HttpUtils2.sendPostRequest(url.toString(), params, new FansListResponseHandler(this));
	}
	@Override
	public final void onLoadMore() {
		loadList();
	}

	@Override
	public final void onPullRefresh() {
		page=1;
		loadList();
	}

}
