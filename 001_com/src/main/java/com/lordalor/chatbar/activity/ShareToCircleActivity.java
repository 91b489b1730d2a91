/*
 * Lets the user pick recipients from five tabbed lists and then sends them an invitation or a
 * shared item through ChatMessageSender. A static start method puts one extra into the launching
 * Intent. onCreate reads the first known extra into a field, builds five pull-to-refresh lists
 * inside a ViewPager, binds each one to a ShareCandidateAdapter over its own list, and loads the
 * current tab. loadTabData fills or requests a tab's data, and onTabSuccess clears or extends that
 * tab's list and tracks paging in pageNumbers. Each invite and share method walks three maps of
 * chosen users, chat rooms and groups, and sends the item held in the matching field.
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
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.HX.adapter.ConversationAdapter;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;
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
import com.lordalor.chatbar.util.JsonUtil;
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

import org.json.JSONObject;

//分享到圈子
public class ShareToCircleActivity extends  BaseActivity {
	
	
	/**
	 * The tab buttons are looked up in onCreate and stay null until then. checkSelectedTab picks
	 * one of them by comparing currentTab with the tab constants below.
	 */
	private RadioButton friendsTab;
	private RadioButton attentionsTab;
	private RadioButton friends2Tab;
	private RadioButton fansTab;
	private RadioButton circleTab;
	/**
	 * onCreate moves the pager to currentTab, so it treats page positions as tab indices.
	 */
	ViewPager viewPager;
	
		
	
	
	//当上个界面只需要图片、或者文字进行分享时，使用的参数
	String chatContent;
	String picPath;
	String videoPath;
	String videoThumbPath;
	/**
	 * Video and voice lengths arrive as strings. shareVideo and shareVoice parse them with
	 * Integer.parseInt for each recipient.
	 */
	String videoLength;
	String voicePath;
	String voiceLength;
	
	/*
	 * 以下实体类，一次只会传递给一个
	 */
	UserInfo userInfo;
	FriendsDynamicEntity friendsDynamic;
	/**
	 * chatRoom and group also pass into ShareCandidateAdapter when lists are built. They are the
	 * targets that inviteToChatRoom and inviteToGroup invite people into.
	 */
	ChatRoom chatRoom;
	GroupEnttiy group;
	ServiceForUserinfoBean serviceInfo;
	Event event;
	
	
    /**
     * Tab indices 0 to 4 index listViews, adapters, loaded and pageNumbers. These are final fields
     * with constant initializers, so they are compile-time constants, which lets the switch
     * statements use them as case labels.
     */
    private final int tabFriends = 0;
    private final int tabAttentions = 1;
    private final int tabFriends2 = 2;
    private final int tabFans = 3;
    private final int tabCircle = 4;

    
    
    
    private MobileApplication app = null;

    private UserPrefs userSession = null;
    
    /**
     * Read once when the activity object is constructed. Requests use its uid and most sends use
     * it as the sender, but the circle request reads the user from the prefs again.
     */
    UserInfo currentUser = null;
    
    
    
    /**
     * One list view per tab, inflated in onCreate. onTabSuccess and onTabFinished index into this
     * array directly, so its slots must be filled before any response arrives.
     */
    LikeNeteasePull2RefreshListView[] listViews = new LikeNeteasePull2RefreshListView[5];;
    
    ShareCandidateAdapter[] adapters = new ShareCandidateAdapter[5];
    
    /**
     * These are the backing lists of the five adapters. The shown loaders change them only in
     * place, with clear and addAll, and never reassign them.
     */
    List<ConversationItem> friendsList = new ArrayList<ConversationItem>();
    List<ConversationItem> attentionsList = new ArrayList<ConversationItem>();
    List<ConversationItem> friends2List = new ArrayList<ConversationItem>();
    List<ConversationItem> fansList = new ArrayList<ConversationItem>();
    List<ConversationItem> circleList = new ArrayList<ConversationItem>();
    
    /**
     * A true entry means the tab still needs loading. loadCurrentTabIfNeeded loads a tab whose
     * entry is true and sets it to false. All entries start true, so the first visit to each tab
     * triggers a load.
     */
    private boolean[] loaded = new boolean[]{true,true,true,true,true};
    
    /**
     * Next page to request for each tab, starting at 1. Only the attentions and fans cases advance
     * it, after a full page. A response that arrives while the tab's page is 1 clears that tab's
     * list first.
     */
    int[] pageNumbers = new int[]{1,1,1,1,1};
    
    
    
    
    
    int currentTab = tabFriends;
    
    /**
     * Starts at -1, which matches none of the tab indices.
     */
    int lastTab = -1;

    
	/**
	 * Runs before onCreate and before the field initializers below have any view to work with. It
	 * fetches the application singleton, its prefs helper and the stored user, so currentUser is
	 * set before any request is built.
	 */
	public ShareToCircleActivity() {
		app = MobileApplication.getInstance();
		userSession = app.getPrefsHelper();
		currentUser = userSession.getUserInfo(false);
	}
    
	
	 /**
     * 点击事件处理Listener
     */
	 private View.OnClickListener tabClickListener = new ShareToCircleClickListener(this);
	 
	 	/**
	     * ViewPager切换监听
	     */
	    private ViewPager.OnPageChangeListener pageChangeListener = new ShareToCirclePageListener(this);
		
		/**
		 * Unchecks all five buttons, then checks the one for currentTab. Values 0 to 4 leave
		 * exactly one button checked; any other value leaves none checked.
		 */
		final void checkSelectedTab() {
			friendsTab.setChecked(false);
			attentionsTab.setChecked(false);
			friends2Tab.setChecked(false);
			fansTab.setChecked(false);
			circleTab.setChecked(false);

			switch (currentTab) {

			case tabFriends:
				friendsTab.setChecked(true);
				break;

			case tabAttentions:
				attentionsTab.setChecked(true);
				break;

			case tabFriends2:
				friends2Tab.setChecked(true);
				break;

			case tabFans:
				fansTab.setChecked(true);
				break;

			case tabCircle:
				circleTab.setChecked(true);
				break;

			}

		}
		
		
		/**
		 * Resets the tab to page 1 before its first load, so onTabSuccess clears the list
		 * rather than appending to it.
		 */
		final void loadCurrentTabIfNeeded() {
	        // Example: on the first visit to fans, loaded[3] is true, so it becomes false, the
	        // page is reset to 1 and a request goes out. A second visit finds false and does
	        // nothing.
	        if (loaded[currentTab])
	        {
	            loaded[currentTab] = false;

	            pageNumbers[currentTab] = 1;
	            
	            loadTabData();
	        }
	    }

		/**
	     * 加载当前tab页数据，界面初始化和tab切换的时候使用
	     */
		final void loadTabData() {
	    	// Only the friends tab fills its list here. The other tabs send a request, and their
	    	// callbacks hand the result to onTabSuccess.
	    	switch (currentTab) {

			// Filled at once, without a request: recent conversations pass through
			// fromConversations together with chatRoom and group. The results are appended without
			// the page-1 clear, and the adapter is refreshed at once, so it must already exist.
			case tabFriends: {
				//取出最近的会话并添加
				List<EMConversation> conversationsWithMessages = ConversationAdapter.getConversationsWithMessages();
				
				friendsList.addAll(ShareCandidateAdapter.fromConversations(conversationsWithMessages, chatRoom, group));
				
				adapters[tabFriends].notifyDataSetChanged();
				
			}
			break;

			// The coordinates go into the HTTP parameters and the query goes into the body
			// parameters. If no location is known yet, both coordinates are sent as empty strings.
			case tabAttentions: {
				StringBuffer sb = new StringBuffer();
				sb.append(MobileApplication.getInstance().serverAddress)
						.append("chatbar_space.php");

				Map<String, Object> httpParams = new HashMap();
				Map<String, Object> bodyParams = new HashMap();

				String longitude = "";
				String latitude = "";
				BDLocation location = MobileApplication.getInstance().getLocation();
				if (location != null) {
					longitude = location.getLongitude() + "";
					latitude = location.getLatitude() + "";
				}

				httpParams.put("longitude", longitude);
				httpParams.put("latitude", latitude);

				bodyParams.put("do", "attention");
				bodyParams.put("lbuid", currentUser.getUid());
				// The page is sent as text from pageNumbers, which onTabSuccess advances after
				// each full page.
				bodyParams.put("page",""+pageNumbers[tabAttentions]);

				MyRequestParams2 requestParams = new MyRequestParams2(sb,
						bodyParams, httpParams);

				HttpUtils2.sendPostRequest(sb.toString(), requestParams,
						new ShareToCircleSendCallback1(ShareToCircleActivity.this));

			}
			break;

			case tabFriends2: {
					UserInfo.requestFriendsList(new ShareToCircleSendCallback2(ShareToCircleActivity.this));
			}
			break;
			case tabFans: {
				StringBuffer sb = new StringBuffer();
				sb.append(MobileApplication.getInstance().serverAddress)
						.append("chatbar_space.php");

				Map<String, Object> httpParams = new HashMap();
				Map<String, Object> bodyParams = new HashMap();

				// Unlike the attentions request, this one falls back to fixed coordinates when no
				// location is known. A known location replaces both values.
				String longitude = "114.10638";
				String latitude = "22.55189";
				BDLocation location = MobileApplication.getInstance().getLocation();
				if (location != null) {
					longitude = location.getLongitude() + "";
					latitude = location.getLatitude() + "";
				}

				httpParams.put("longitude", longitude);
				httpParams.put("latitude", latitude);

				// Uses the same action as attentions. The extra view parameter set to fans is what
				// tells the two requests apart.
				bodyParams.put("do", "attention");
				bodyParams.put("lbuid", currentUser.getUid());
				bodyParams.put("page",""+ pageNumbers[tabFans]);
				bodyParams.put("view", "fans");

				// Stored fans are cleared through the prefs helper before the request is sent, so
				// they are cleared even if the request fails.
				MobileApplication.getInstance().getPrefsHelper().clearFans();

				MyRequestParams2 requestParams = new MyRequestParams2(sb,
						bodyParams, httpParams);

				HttpUtils2.sendPostRequest(sb.toString(), requestParams,
						new ShareToCircleSendCallback3(ShareToCircleActivity.this));

			}
			break;
			case tabCircle: {
				StringBuffer sb = new StringBuffer();

				sb.append(MobileApplication.getInstance().serverAddress)
						.append("chatbar_space.php");

				// bodyParams

				Map<String, Object> bodyParams = new HashMap();
				bodyParams.put("do", "mtag");
				bodyParams.put("op", "mytaggroup");
				// Reads the user from the prefs here instead of using currentUser.
				bodyParams.put("lbuid", MobileApplication.getInstance()
						.getPrefsHelper().getUserInfo(false).getUid());

				// Only one map is built. It goes in the third argument, where the other requests
				// pass their coordinate map, and the second argument is null.
				MyRequestParams2 params = new MyRequestParams2(sb, null,
						bodyParams);

				HttpUtils2.sendPostRequest(sb.toString(), params,
						new ShareToCircleSendCallback4(ShareToCircleActivity.this));
			}

			break;

			}
	    }

		/**
		 * 处理各tab页请求返回的数据
		 */
		void onTabSuccess(ResultEntity result, int tab) {
			// Each case clears its list only while the tab's page is 1, appends the new entries,
			// sets whether more can load, and refreshes the adapter. A null list adds nothing but
			// still refreshes the adapter.
			switch (tab) {

			case tabFriends: {
				// No shown code ever changes the friends page number, so every response here
				// replaces the whole list.
				if (pageNumbers[tabFriends] == 1) {
					friendsList.clear();
				}
				Collection users = result.getResultListEntity().getList(UserInfo.class);
				if (users != null) {
					friendsList.addAll(ShareCandidateAdapter.fromUsers(users));
				}
				listViews[tabFriends].setCanLoadMore(false);
				adapters[tabFriends].notifyDataSetChanged();
			}
			break;

			case tabAttentions: {
				if (pageNumbers[tabAttentions] == 1) {
					attentionsList.clear();
				}
				// resultList.perpage sets the size of a full page. Example: with perpage 20, a
				// response of 20 users turns load-more on and moves the page from 1 to 2, so the
				// next request asks for page 2 and the list is kept. A response of 7 users, or
				// none, turns load-more off and leaves the page as it is.
				ResultList resultList = result.getResultListEntity();
				Collection users = resultList.getList(UserInfo.class);
				if (users != null) {
					attentionsList.addAll(ShareCandidateAdapter.fromUsers(users));
				}
				// 返回满一页时才允许加载下一页
				if (users != null && users.size() != 0 && users.size() >= resultList.perpage) {
					listViews[tabAttentions].setCanLoadMore(true);
					pageNumbers[tabAttentions]++;
				} else {
					listViews[tabAttentions].setCanLoadMore(false);
				}
				adapters[tabAttentions].notifyDataSetChanged();
			}
			break;

			case tabFriends2: {
				if (pageNumbers[tabFriends2] == 1) {
					friends2List.clear();
				}
				Collection users = result.getResultListEntity().getList(UserInfo.class);
				if (users != null) {
					friends2List.addAll(ShareCandidateAdapter.fromUsers(users));
				}
				listViews[tabFriends2].setCanLoadMore(false);
				adapters[tabFriends2].notifyDataSetChanged();
			}
			break;

			case tabFans: {
				if (pageNumbers[tabFans] == 1) {
					fansList.clear();
				}
				// Pages the same way as attentions, using the full-page test against perpage.
				ResultList resultList = result.getResultListEntity();
				Collection users = resultList.getList(UserInfo.class);
				if (users != null) {
					fansList.addAll(ShareCandidateAdapter.fromUsers(users));
				}
				// 返回满一页时才允许加载下一页
				if (users != null && users.size() != 0 && users.size() >= resultList.perpage) {
					listViews[tabFans].setCanLoadMore(true);
					pageNumbers[tabFans]++;
				} else {
					listViews[tabFans].setCanLoadMore(false);
				}
				adapters[tabFans].notifyDataSetChanged();
			}
			break;

			case tabCircle:
				if (pageNumbers[tabCircle] == 1) {
					circleList.clear();
				}
				// The raw data string holds two arrays: mtag.list is parsed as groups and
				// chatgroup.list as rooms, and groups are added before rooms. Any failure is
				// printed and whatever was already added stays. Load-more is still turned off and
				// the adapter refreshed, because those two calls sit after the try.
				try {
					JSONObject json = new JSONObject(result.data);
					Collection groups = JsonUtil.fromJsonArray(json.getJSONObject("mtag").getJSONArray("list"),
							ArrayList.class, GroupEnttiy.class);
					if (groups != null) {
						// filterGroups and filterRooms receive the group and chatRoom this screen
						// was opened with.
						circleList.addAll(ShareCandidateAdapter.filterGroups(groups, group));
					}
					Collection rooms = JsonUtil.fromJsonArray(json.getJSONObject("chatgroup")
							.getJSONArray("list"), ArrayList.class, ChatRoom.class);
					if (rooms != null) {
						circleList.addAll(ShareCandidateAdapter.filterRooms(rooms, chatRoom));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listViews[tabCircle].setCanLoadMore(false);
				adapters[tabCircle].notifyDataSetChanged();
				break;

			}
		}

		/**
		 * 结束指定tab页列表的加载状态
		 */
		void onTabFinished(int tab) {
			// Ends both the load-more and the pull-to-refresh indicator, whichever of the two was
			// running.
			listViews[tab].stopLoadMore();
			listViews[tab].stopRefresh();
		}

		/**
		 * 邀请选中的好友、聊天室、圈子加入聊天室
		 */
		void inviteToChatRoom(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// Any of the three maps may be empty, and then its loop sends nothing. Users get a
			// room invitation for chatRoom by uid, while rooms and groups get a share command
			// addressed by their hxgroupid. chatRoom is set only when the screen was opened with
			// the chatroom extra.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				String uid = user.getUid();
				ChatMessageSender.sendRoomInvitation(chatRoom, uid, user);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				String hxgroupid = room.hxgroupid;
				Boolean.valueOf(true);
				ChatMessageSender.sendRoomInvitationWithDetail(room, hxgroupid, chatRoom);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				String hxgroupid = target.hxgroupid;
				Boolean.valueOf(true);
				ChatMessageSender.sendGroupRoomShareCmd(target, hxgroupid, chatRoom);
			}
		}

		/**
		 * 邀请选中的好友、聊天室、圈子加入圈子
		 */
		void inviteToGroup(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// Same pattern as inviteToChatRoom, but it carries group, which is set only by the
			// group extra. Users are addressed by uid, and rooms and groups by hxgroupid.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				String uid = user.getUid();
				ChatMessageSender.sendGroupInvitation(group, uid, user);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendRoomGroupShareCmd(room, room.hxgroupid, group);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				String hxgroupid = target.hxgroupid;
				Boolean.valueOf(true);
				ChatMessageSender.sendGroupShareCmd(target, hxgroupid, group);
			}
		}

		/**
		 * 分享动态
		 */
		void shareDynamic(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// Every recipient receives friendsDynamic. Only the group sends also pass currentUser
			// as the sender.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				ChatMessageSender.sendDynamicCmd(user, user.getUid(), friendsDynamic);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendRoomDynamicCmd(room, room.hxgroupid, friendsDynamic);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				UserInfo sender = currentUser;
				String hxgroupid = target.hxgroupid;
				Boolean.valueOf(true);
				ChatMessageSender.sendGroupDynamicCmd(target, sender, hxgroupid, friendsDynamic);
			}
		}

		/**
		 * 分享服务
		 */
		void shareService(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// Every recipient receives serviceInfo. Room and group sends carry currentUser, but
			// user sends do not.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				ChatMessageSender.sendServiceCmd(user, user.getUid(), serviceInfo);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendRoomServiceCmd(room, currentUser, room.hxgroupid, serviceInfo);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				UserInfo sender = currentUser;
				String hxgroupid = target.hxgroupid;
				Boolean.valueOf(true);
				ChatMessageSender.sendGroupServiceCmd(target, sender, hxgroupid, serviceInfo);
			}
		}

		/**
		 * 分享用户名片
		 */
		void shareUserCard(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// userInfo is the card being shared, not a recipient; the recipients come only from
			// the maps.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				ChatMessageSender.sendCardCmd(user, user.getUid(), userInfo);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendRoomCardCmd(room, room.hxgroupid, userInfo);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				UserInfo sender = currentUser;
				String hxgroupid = target.hxgroupid;
				Boolean.valueOf(true);
				ChatMessageSender.sendGroupCardCmd(target, sender, hxgroupid, userInfo);
			}
		}

		/**
		 * 分享活动
		 */
		void shareEvent(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// Every recipient receives event. Only the group sends pass currentUser as the sender.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				ChatMessageSender.sendEventCmd(user, user.getUid(), event);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendRoomEventCmd(room, room.hxgroupid, event);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				UserInfo sender = currentUser;
				String hxgroupid = target.hxgroupid;
				Boolean.valueOf(true);
				ChatMessageSender.sendGroupEventCmd(target, sender, hxgroupid, event);
			}
		}

		/**
		 * 分享图片
		 */
		void sharePic(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// Every target goes through one overloaded sendImage, with currentUser as the sender
			// and the same picPath.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				user.setUid(user.getUid());
				ChatMessageSender.sendImage(currentUser, user, context, picPath);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendImage(currentUser, room, context, picPath);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				ChatMessageSender.sendImage(currentUser, target, context, picPath);
			}
		}

		/**
		 * 分享视频
		 */
		void shareVideo(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// videoLength is parsed once per recipient. A null or non-numeric value throws
			// NumberFormatException at the first recipient, while empty maps send nothing and
			// parse nothing.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				user.setUid(user.getUid());
				ChatMessageSender.sendVideo(currentUser, user, context, videoPath, videoThumbPath,
						Integer.parseInt(videoLength));
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendVideo(currentUser, room, context, videoPath, videoThumbPath,
						Integer.parseInt(videoLength));
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				ChatMessageSender.sendVideo(currentUser, target, context, videoPath, videoThumbPath,
						Integer.parseInt(videoLength));
			}
		}

		/**
		 * 分享语音
		 */
		void shareVoice(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// voiceLength is parsed once per recipient, so it fails the same way as videoLength
			// does in shareVideo.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				user.setUid(user.getUid());
				ChatMessageSender.sendVoice(currentUser, user, context, voicePath,
						Integer.parseInt(voiceLength));
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendVoice(currentUser, room, context, voicePath,
						Integer.parseInt(voiceLength));
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				ChatMessageSender.sendVoice(currentUser, target, context, voicePath,
						Integer.parseInt(voiceLength));
			}
		}

		/**
		 * 分享文字
		 */
		void shareText(Map<String, UserInfo> users, Map<Integer, ChatRoom> rooms, Map<Integer, GroupEnttiy> groups) {
			// Each target receives the same chatContent, with currentUser as the sender.
			for (String key : users.keySet()) {
				UserInfo user = users.get(key);
				user.setUid(user.getUid());
				ChatMessageSender.sendText(currentUser, user, context, chatContent);
			}
			for (Integer key : rooms.keySet()) {
				ChatRoom room = rooms.get(key);
				ChatMessageSender.sendText(currentUser, room, context, chatContent);
			}
			for (Integer key : groups.keySet()) {
				GroupEnttiy target = groups.get(key);
				ChatMessageSender.sendText(currentUser, target, context, chatContent);
			}
		}
	 
	 
	 

	    /**
	     * Each start method puts its item under the key that onCreate tests for. Only one item
	     * goes into the Intent, except the voice and video launches, which add their lengths and
	     * thumbnail.
	     */
	    public static void startForEvent(Activity context, Event event){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("event", event);
			context.startActivity(to);
		}
	
	    public static void startForDynamic(Activity context, FriendsDynamicEntity dynamic){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("dynamic", dynamic);
			context.startActivity(to);
		}
	    
	    public static void startForService(Activity context, ServiceForUserinfoBean serviceInfoBean){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("service", serviceInfoBean);
			context.startActivity(to);
		}
	    
	    public static void startForUser(Activity context, UserInfo userInfo){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("userinfo", userInfo);
			context.startActivity(to);
		}
	    
	    public static void startForChatRoom(Activity context, ChatRoom chatroom){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("chatroom", chatroom);
			context.startActivity(to);
		}
		
	    public static void startForGroup(Activity context, GroupEnttiy group){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("group", group);
			context.startActivity(to);
		}
	    
	    /**
	     * onCreate tests the string-based extras last, in this order: picPath, videoPath,
	     * voicePath and then chatContent.
	     */
	    public static void startWithPicPath(Activity context, String picPath){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("picPath", picPath);
			context.startActivity(to);
		}
	    /**
	     * voiceLength travels as a string and must hold an integer for shareVoice to parse it.
	     */
	    public static void startWithVoice(Activity context, String voicePath, String voiceLength){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("voicePath", voicePath);
			to.putExtra("voiceLength", voiceLength);
			context.startActivity(to);
		}
	    public static void startWithVideo(Activity context, String videoPath, String videoThumbPath, String videoLength){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("videoPath", videoPath);
			to.putExtra("videoThumbPath", videoThumbPath);
			to.putExtra("videoLength", videoLength);
			context.startActivity(to);
		}
	    public static void startWithChatContent(Activity context, String content){
			Intent to = new Intent(context,ShareToCircleActivity.class);
			to.putExtra("chatContent", content);
			context.startActivity(to);
		}
	 
	
	 @Override
	
	    protected void onCreate(Bundle state) {
	        // The base layout is inflated first so that deleteButton and the views found below
	        // exist. The confirm button shares tabClickListener with the five tabs.
	        super.onCreate(state);
	        super.inflateContent(R.layout.activity_share_to_circle);
	        deleteButton.setText("确定");
	        deleteButton.setOnClickListener(tabClickListener);
	        
	        super.setTitle("分享");

	        viewPager = (ViewPager) findViewById(R.id.viewPager);
	        friendsTab = (RadioButton) findViewById(R.id.rb_friends);
	        attentionsTab = (RadioButton) findViewById(R.id.rb_attentions);
	        friends2Tab = (RadioButton) findViewById(R.id.rb_friends2);
	        fansTab = (RadioButton) findViewById(R.id.rb_fans);
	        circleTab = (RadioButton) findViewById(R.id.rb_circle);
	        
	        
	        // Marks the button for currentTab and moves the pager before the Intent is read.
	        checkSelectedTab();
			viewPager.setCurrentItem(currentTab);
			
			
			final Intent intent = getIntent();
	        // The extras are tested in a fixed order and only the first match is read. A chatroom
	        // or group extra changes the title to 邀请; every other extra keeps 分享.
	        if (intent.hasExtra("chatroom"))
	        {
	            chatRoom = intent.getParcelableExtra("chatroom");
	            
	            super.setTitle("邀请");
	        }
	        else if (intent.hasExtra("group"))
	        {
	            group = intent.getParcelableExtra("group");
	            
	            super.setTitle("邀请");
	        }
	        else if (intent.hasExtra("dynamic"))
	        {
	            friendsDynamic = intent.getParcelableExtra("dynamic");
	        }
	        else if (intent.hasExtra("service"))
	        {
	            serviceInfo = (ServiceForUserinfoBean)intent.getSerializableExtra("service");
	        }
	        else if (intent.hasExtra("userinfo"))
	        {
	            userInfo = (UserInfo) intent.getSerializableExtra("userinfo");
	        }
	        else if (intent.hasExtra("event"))
	        {
	            event = (Event)intent.getSerializableExtra("event");
	        }
	        else if (intent.hasExtra("picPath"))
	        {
	        	picPath = intent.getStringExtra("picPath");
	        }
	        else if (intent.hasExtra("videoPath"))
	        {
	        	videoPath = intent.getStringExtra("videoPath");
	        	videoThumbPath = intent.getStringExtra("videoThumbPath");
	        	videoLength = intent.getStringExtra("videoLength");
	        }
	        else if (intent.hasExtra("voicePath"))
	        {
	        	voicePath = intent.getStringExtra("voicePath");
	        	voiceLength = intent.getStringExtra("voiceLength");
	        }
	        else if (intent.hasExtra("chatContent"))
	        {
	        	chatContent = intent.getStringExtra("chatContent");
	        }
	        else{
	        	// With no known extra, a toast is shown and the activity finishes. The return
	        	// skips all the list setup below.
	        	ToastUtils.showToast(this.getApplicationContext(),"参数错误", Toast.LENGTH_SHORT);
	        	this.finish();
	        	return;
	        }
	        
	        for(int i=0;i<listViews.length;i++){
				// Inflated with the pager as the parent for layout parameters, but with
				// attachToRoot set to false.
				listViews[i] = (LikeNeteasePull2RefreshListView) LayoutInflater.from(this).inflate(R.layout.pulltorefreshlistview, viewPager,false);
			}
	        
	        // 事件
			friendsTab.setOnClickListener(tabClickListener);
			attentionsTab.setOnClickListener(tabClickListener);
			friends2Tab.setOnClickListener(tabClickListener);
			fansTab.setOnClickListener(tabClickListener);
			circleTab.setOnClickListener(tabClickListener);

			
			viewPager.setOnPageChangeListener(pageChangeListener);
			for(LikeNeteasePull2RefreshListView listView : listViews){
				// loadMoreListener is declared at the end, but field initializers run during
				// construction, so it is already set here.
				listView.setOnLoadListener(loadMoreListener);
			}

			// adapter
			viewPager.setAdapter(new PagerListAdapter(listViews));
			
			// Each adapter wraps the list that onTabSuccess fills for its tab. Replacing those
			// lists instead of changing them in place would leave the adapters showing stale data.
			adapters[tabFriends] = new ShareCandidateAdapter(this,friendsList);
			adapters[tabAttentions] = new ShareCandidateAdapter(this,attentionsList);
			adapters[tabFriends2] = new ShareCandidateAdapter(this,friends2List);
			adapters[tabFans] = new ShareCandidateAdapter(this,fansList);
			adapters[tabCircle] = new ShareCandidateAdapter(this,circleList);
			
			for(int i=0;i<listViews.length;i++){
				listViews[i].setAdapter(adapters[i]);
			}
			
	        // Must run last: the friends case calls notifyDataSetChanged on adapters[tabFriends],
	        // which stays null until the lines above create it.
	        loadCurrentTabIfNeeded();
	    }

	 
	 
	 /**
	  * All five list views share this listener. It is built with this activity during
	  * construction.
	  */
	 private LoadMoreListener loadMoreListener = new ShareToCircleRefreshListener(this);
	   

		
	}
