/*
 * Lets the user pick recipients for a chat room, group, dynamic or service entry from six tabbed
 * lists shown in a ViewPager. Each tab index from 0 to 5 selects the same slot in listViews,
 * adapters, loadedFlags and pageNumbers, plus one backing list. onCreate builds the six list views
 * and adapters and attaches helper listeners, each built with this activity, for tab clicks, page
 * changes and load-more. It then loads the current tab. loadCurrentTabData fills the friends tab
 * from local conversations and fetches every other tab through a server request with its own
 * callback object. onTabDataLoaded files a result into its tab and decides whether more pages
 * exist, and finishLoading ends the list's progress indicators.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMConversation;
import com.lordalor.chatbar.HX.adapter.ConversationAdapter;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.PagerListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareChatroomToYinXinActivity extends BaseActivity{
	/**
	 * onCreate also accepts "chatroom", "dynamic" and "service" extras, which this helper never
	 * sets.
	 */
	public static void startWithGroup(Activity act,GroupEnttiy group){
		Intent in = new Intent(act,ShareChatroomToYinXinActivity.class);
		in.putExtra("group", group);
		act.startActivity(in);
	}
	
	ViewPager viewPager;
	ChatRoom chatRoom;
	GroupEnttiy group;
	FriendsDynamicEntity dynamic;
	ServiceForUserinfoBean serviceUser;
	/**
	 * These indices double as slots in the six per-tab arrays and as positions in the listViews
	 * array handed to PagerListAdapter. Their order must stay aligned with those arrays.
	 */
	private final int tabFriends = 0;
	private final int tabAttentions = 1;
	private final int tabFriends2 = 2;
	private final int tabFans = 3;
	private final int tabChatrooms = 4;
	private final int tabGroups = 5;
	
	private MobileApplication mobileApp = MobileApplication.getInstance();
	private UserPrefs userManager = mobileApp.getPrefsHelper();
	UserInfo currentUser = userManager.getUserInfo(false);
	private RadioButton friendsRadio;//好友
	private RadioButton attentionsRadio;//关注
	private RadioButton friends2Radio;//朋友
	private RadioButton fansRadio; //粉丝
	private RadioButton chatroomsRadio; //聊吧
	private RadioButton groupsRadio; //群组
	/**
	 * One entry per tab, sized to match the tab constants 0 to 5; onCreate fills it before any
	 * adapter is attached.
	 */
	LikeNeteasePull2RefreshListView[] listViews = new LikeNeteasePull2RefreshListView[6];
	ShareTargetAdapter[] adapters = new ShareTargetAdapter[6];
	List<ShareTarget> friendsList = new ArrayList<ShareTarget>(); //好友
	List<ShareTarget> attentionsList = new ArrayList<ShareTarget>(); //关注
	List<ShareTarget> friends2List = new ArrayList<ShareTarget>(); //朋友
	List<ShareTarget> fansList = new ArrayList<ShareTarget>(); //粉丝
	List<ShareTarget> chatroomList = new ArrayList<ShareTarget>(); //聊吧
	List<ShareTarget> groupList = new ArrayList<ShareTarget>(); //群组
	/**
	 * true means the tab has not been loaded yet. loadIfNeeded clears it on the first load, so
	 * later calls for that tab fetch nothing.
	 */
	private boolean[] loadedFlags = new boolean[]{true,true,true,true,true,true}; // 加载第一页标志
	/**
	 * Next page to request for each tab. It is reset to 1 on the first load and advanced by
	 * onTabDataLoaded only for the attentions, fans and groups tabs, and only when a full page
	 * arrived.
	 */
	int[] pageNumbers = new int[]{1,1,1,1,1,1}; // 当前页码
	int currentTab = tabFriends; // 当前选中的标签
	
	private View.OnClickListener tabClickListener = new ShareChatroomToYinXinClickListener(this);
	
	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener2(this);
	
	private LoadMoreListener loadMoreListener = new LoadMoreListener2(this);
	
	/**
	 * Unchecks all six radios and then checks only the one for currentTab; an index outside 0 to 5
	 * would leave none checked.
	 */
	final void updateTabs(){
		friendsRadio.setChecked(false);
		attentionsRadio.setChecked(false);
		friends2Radio.setChecked(false);
		fansRadio.setChecked(false);
		chatroomsRadio.setChecked(false);
		groupsRadio.setChecked(false);
		switch(currentTab){
		case tabFriends:
			friendsRadio.setChecked(true);
			break;
		case tabAttentions:
			attentionsRadio.setChecked(true);
			break;
		case tabFriends2:
			friends2Radio.setChecked(true);
			break;
		case tabFans:
			fansRadio.setChecked(true);
			break;
		case tabChatrooms:
			chatroomsRadio.setChecked(true);
			break;
		case tabGroups:
			groupsRadio.setChecked(true);
			break;
		}
	}
	
	/**
	 * Acts once per tab: it flips the tab's flag so repeat calls do nothing, restarts paging at 1
	 * and fetches.
	 */
	final void loadIfNeeded(){
		if(loadedFlags[currentTab]){
			loadedFlags[currentTab] = false;
			pageNumbers[currentTab] = 1;
			loadCurrentTabData();
		}
	}
	
	// 把请求结果填入对应标签的列表，分页的标签判断是否还能加载更多
	void onTabDataLoaded(ResultEntity entity, int tab){
		switch(tab){
		case tabFriends: {
			// Page 1 replaces the list; any later page is appended.
			if(pageNumbers[tabFriends] == 1){
				friendsList.clear();
			}
			Collection list = entity.getResultListEntity().getList(UserInfo.class);
			if(list != null){
				friendsList.addAll(ShareTargetAdapter.fromUsers(list));
			}
			// Load-more is switched off for this tab whatever the result size.
			listViews[tabFriends].setCanLoadMore(false);
			adapters[tabFriends].notifyDataSetChanged();
			break;
		}
		case tabAttentions: {
			if(pageNumbers[tabAttentions] == 1){
				attentionsList.clear();
			}
			ResultList resultListEntity = entity.getResultListEntity();
			Collection list = resultListEntity.getList(UserInfo.class);
			if(list != null){
				attentionsList.addAll(ShareTargetAdapter.fromUsers(list));
			}
			// Another page is assumed only when this one came back full. With perpage 20, a
			// 20-item result enables load-more and moves the page from 1 to 2, while 7 items, an
			// empty list or a null list turns load-more off.
			if(list != null && list.size() != 0 && list.size() >= resultListEntity.perpage){
				listViews[tabAttentions].setCanLoadMore(true);
				pageNumbers[tabAttentions]++;
			}else{
				listViews[tabAttentions].setCanLoadMore(false);
			}
			adapters[tabAttentions].notifyDataSetChanged();
			break;
		}
		case tabFriends2: {
			if(pageNumbers[tabFriends2] == 1){
				friends2List.clear();
			}
			Collection list = entity.getResultListEntity().getList(UserInfo.class);
			if(list != null){
				friends2List.addAll(ShareTargetAdapter.fromUsers(list));
			}
			listViews[tabFriends2].setCanLoadMore(false);
			adapters[tabFriends2].notifyDataSetChanged();
			break;
		}
		case tabFans: {
			if(pageNumbers[tabFans] == 1){
				fansList.clear();
			}
			ResultList resultListEntity = entity.getResultListEntity();
			Collection list = resultListEntity.getList(UserInfo.class);
			if(list != null){
				fansList.addAll(ShareTargetAdapter.fromUsers(list));
			}
			if(list != null && list.size() != 0 && list.size() >= resultListEntity.perpage){
				listViews[tabFans].setCanLoadMore(true);
				pageNumbers[tabFans]++;
			}else{
				listViews[tabFans].setCanLoadMore(false);
			}
			adapters[tabFans].notifyDataSetChanged();
			break;
		}
		case tabChatrooms: {
			if(pageNumbers[tabChatrooms] == 1){
				chatroomList.clear();
			}
			Collection list = entity.getResultListEntity().getList(ChatRoom.class);
			if(list != null){
				// chatRoom is null when the screen was opened for a group, dynamic or service
				// entry, and it is passed to filterRooms as is.
				chatroomList.addAll(ShareTargetAdapter.filterRooms(list, chatRoom));
			}
			listViews[tabChatrooms].setCanLoadMore(false);
			adapters[tabChatrooms].notifyDataSetChanged();
			break;
		}
		case tabGroups: {
			if(pageNumbers[tabGroups] == 1){
				groupList.clear();
			}
			ResultList resultListEntity = entity.getResultListEntity();
			Collection list = resultListEntity.getList(GroupEnttiy.class);
			if(list != null){
				// group is likewise null unless the screen was opened for a group.
				groupList.addAll(ShareTargetAdapter.filterGroups(list, group));
			}
			if(list != null && list.size() != 0 && list.size() >= resultListEntity.perpage){
				listViews[tabGroups].setCanLoadMore(true);
				pageNumbers[tabGroups]++;
			}else{
				listViews[tabGroups].setCanLoadMore(false);
			}
			adapters[tabGroups].notifyDataSetChanged();
			break;
		}
		default:break;
		}
	}
	
	// 结束列表的刷新和加载状态
	void finishLoading(int tab){
		// Both indicators are ended regardless of whether a refresh or a load-more started the
		// request.
		listViews[tab].onRefreshComplete();
		listViews[tab].onLoadMoreComplete();
	}
	
	final void loadCurrentTabData(){
		switch(currentTab){
		case tabFriends: //好友
			// Filled synchronously from local conversations that have messages, with the shared
			// room and group passed along. No request is sent, and the list is appended to without
			// being cleared.
			List<EMConversation> conversationsList = ConversationAdapter.getConversationsWithMessages();
			friendsList.addAll(ShareTargetAdapter.fromConversations(conversationsList, chatRoom, group));
			adapters[tabFriends].notifyDataSetChanged();
			break;
		case tabAttentions: //关注
			StringBuffer attentionsUrl = new StringBuffer();// 服务器地址
			attentionsUrl.append(MobileApplication.getInstance().serverAddress)
					.append("chatbar_space.php");
			HashMap<String, String> attentionsParams = new HashMap<String, String>();
			Map<String, Object> attentionsBody = new HashMap<String, Object>();
			// 经度
			String attentionsLon = "";
			// 纬度
			String attentionsLat = "";
			BDLocation attentionsLocation = MobileApplication.getInstance().getLocation();
			// Without a location the attentions request sends empty strings for both coordinates.
			if (attentionsLocation != null) {
				attentionsLon = "" + attentionsLocation.getLongitude();
				attentionsLat = "" + attentionsLocation.getLatitude();
			}
			attentionsBody.put("longitude", attentionsLon);// 经纬度
			attentionsBody.put("latitude", attentionsLat);
			// The attentions and fans requests both use do=attention; the fans request differs by
			// view=fans and by its coordinate defaults.
			attentionsParams.put("do", "attention"); // 执行类型
			attentionsParams.put("lbuid", currentUser.getUid());
			attentionsParams.put("page", "" + pageNumbers[tabAttentions]);
			MyRequestParams2 attentionsRequest = new MyRequestParams2(attentionsUrl,
					attentionsParams, attentionsBody);
			HttpUtils2.sendPostRequest(attentionsUrl.toString(),
					attentionsRequest, new AttentionsCallback(this));
			break;
		case tabFriends2: //朋友
			UserInfo.requestFriendsList(new FriendsCallback(this));
			break;
		case tabFans: //粉丝
			StringBuffer fansUrl = new StringBuffer();// 服务器地址
			fansUrl.append(MobileApplication.getInstance().serverAddress)
					.append("chatbar_space.php");
			HashMap<String, String> fansParams = new HashMap<String, String>();
			Map<String, Object> fansBody = new HashMap<String, Object>();
			// 经度
			String fansLon = "114.10638";
			// 纬度
			String fansLat = "22.55189";
			BDLocation fansLocation = MobileApplication.getInstance().getLocation();
			if (fansLocation != null) {
				fansLon = "" + fansLocation.getLongitude();
				fansLat = "" + fansLocation.getLatitude();
			}
			fansBody.put("longitude", fansLon);// 经纬度
			fansBody.put("latitude", fansLat);
			fansParams.put("do", "attention"); // 执行类型
			fansParams.put("lbuid", currentUser.getUid());
			fansParams.put("page", "" + pageNumbers[tabFans]);
			fansParams.put("view", "fans");
			// 需要清空原来的数据
			MobileApplication.getInstance().getPrefsHelper().clearFans();

			MyRequestParams2 fansRequest = new MyRequestParams2(fansUrl,
					fansParams, fansBody);
			HttpUtils2.sendPostRequest(fansUrl.toString(),
					fansRequest, new FansCallback(this));
			break;
		case tabChatrooms: //聊吧
			StringBuffer urlBuffer = new StringBuffer();// 服务器地址
			urlBuffer.append(mobileApp.serverAddress)
					.append("chatbar_space.php");
			// The query map stays empty here: do, lbuid, op and the page go in the body map, with
			// the page as an Integer rather than a String.
			HashMap<String, String> params = new HashMap<String, String>();
			Map<String, Object> mParams = new HashMap<String, Object>();
			mParams.put("do", "chatgroups");
			mParams.put("lbuid", currentUser.getUid());
			mParams.put("op", "mychatlist");
			mParams.put("page", pageNumbers[tabChatrooms]);

			MyRequestParams2 urlParams = new MyRequestParams2(urlBuffer,
					params, mParams);
			HttpUtils2.sendPostRequest(urlBuffer.toString(),
					urlParams, new ChatroomsCallback(this));
			break;
		case tabGroups: //群组
			// pageNumbers[5] is the tabGroups slot.
			GroupEnttiy.requestMyGroupList(pageNumbers[5], new GroupsCallback(this));
			break;
		default:break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_share_chatroom_to_yinxin);
		// The base activity's deleteButton is relabelled and becomes the confirm button, sharing
		// tabClickListener with the six tab radios.
		deleteButton.setText("确定");
		deleteButton.setOnClickListener(tabClickListener);
		super.setTitle("邀请");
		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		friendsRadio = (RadioButton)findViewById(R.id.rb_friends);
		attentionsRadio = (RadioButton)findViewById(R.id.rb_attentions);
		friends2Radio = (RadioButton)findViewById(R.id.rb_friends2);
		fansRadio = (RadioButton)findViewById(R.id.rb_fans);
		chatroomsRadio = (RadioButton)findViewById(R.id.rb_chatrooms);
		groupsRadio = (RadioButton)findViewById(R.id.rb_groups);
		
		updateTabs();
		viewPager.setCurrentItem(currentTab);
		
		// Exactly one target is taken, in the order chatroom, group, dynamic, service. With none,
		// the screen toasts, finishes and returns before any list view or adapter is created.
		if(getIntent().hasExtra("chatroom")){
			chatRoom = getIntent().getParcelableExtra("chatroom");
		}else if(getIntent().hasExtra("group")){
			group = getIntent().getParcelableExtra("group");
		}else if(getIntent().hasExtra("dynamic")){
			dynamic = getIntent().getParcelableExtra("dynamic");
		}else if(getIntent().hasExtra("service")){
			serviceUser = (ServiceForUserinfoBean) getIntent().getSerializableExtra("service");
		}else{
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		for(int i = 0 ; i< listViews.length ; i++){
			// Each list view is inflated against the pager for layout params but with attachToRoot
			// false, so the pager adapter decides where it goes.
			listViews[i] = (LikeNeteasePull2RefreshListView) LayoutInflater.from(this).inflate(R.layout.pulltorefreshlistview, viewPager,false);
		}
		
		// A chat room hides the groups tab, and a group hides the chat rooms tab. A dynamic or
		// service entry hides groups and forces chat rooms visible.
		if(chatRoom != null){
			groupsRadio.setVisibility(View.GONE);
		}
		if(group != null){
			chatroomsRadio.setVisibility(View.GONE);
		}
		if(dynamic != null || serviceUser != null ){
			groupsRadio.setVisibility(View.GONE);
			chatroomsRadio.setVisibility(View.VISIBLE);
		}
		friendsRadio.setOnClickListener(tabClickListener);
		attentionsRadio.setOnClickListener(tabClickListener);
		friends2Radio.setOnClickListener(tabClickListener);
		fansRadio.setOnClickListener(tabClickListener);
		chatroomsRadio.setOnClickListener(tabClickListener);
		groupsRadio.setOnClickListener(tabClickListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		for(LikeNeteasePull2RefreshListView view : listViews){
			view.setOnLoadListener(loadMoreListener);
		}
		
		viewPager.setAdapter(new PagerListAdapter(listViews));
		// Each adapter is built over the backing list that onTabDataLoaded fills before calling
		// notifyDataSetChanged on that adapter.
		adapters[tabFriends] = new ShareTargetAdapter(this,friendsList);
		adapters[tabAttentions] = new ShareTargetAdapter(this,attentionsList);
		adapters[tabFriends2] = new ShareTargetAdapter(this,friends2List);
		adapters[tabFans] = new ShareTargetAdapter(this,fansList);
		adapters[tabChatrooms] = new ShareTargetAdapter(this,chatroomList);
		adapters[tabGroups] = new ShareTargetAdapter(this,groupList);
		for(int i= 0;i < listViews.length; i++){
			listViews[i].setAdapter(adapters[i]);
		}
		// Only currentTab, initially tabFriends, is loaded here, after every list view has its
		// adapter.
		loadIfNeeded();
	}
	
	
}
