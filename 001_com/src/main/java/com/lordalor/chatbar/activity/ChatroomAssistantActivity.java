/*
 * Shows two pull-to-refresh list pages in a ViewPager and keeps two radio buttons in step with the
 * current page. Page 0 lists invite messages. Page 1 lists chat room members that are fetched from
 * the server one page at a time. onCreate builds the lists and adapters before calling
 * loadCurrentTab. The static helpers let the companion listener and handler classes send requests
 * and reset the loadingRemarks flag. While the activity is registered in EaseMobManager.listeners,
 * onMessage stores each "privateChat" command message as an invite record and posts an adapter
 * refresh to the UI thread.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.HX.EaseMobManager;
import com.lordalor.chatbar.HX.MessageListener;
import com.lordalor.chatbar.HX.adapter.InviteMessageAdapter;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.PagerListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.entity.ChatroomMember;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatroomAssistantActivity extends BaseActivity implements MessageListener {

	/**
	 * Assigned at the end of each onCreate, so it holds the most recently created instance of this
	 * activity.
	 */
	private static ChatroomAssistantActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("聊天助手");
		super.inflateContent(R.layout.activity_chatroom_assistant);
		
		informRadio = (RadioButton) findViewById(R.id.rb_inform);
		aliasRadio = (RadioButton) findViewById(R.id.rb_alias);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Each page is inflated with viewPager as its parent but not attached to it, so it gets
		// the pager's layout params without being added to the view tree here.
		for (int i=0; i<listViews.length;i++) {
			listViews[i] =  (LikeNeteasePull2RefreshListView) LayoutInflater.from(this).inflate(R.layout.pulltorefreshlistview, viewPager, false);
		}
		
		// This step has to come after the radio buttons are looked up, because updateTabCheck
		// dereferences both of them.
		currentTab = tabInform;
		updateTabCheck();
		viewPager.setCurrentItem(currentTab);
		
		viewPager.setOnPageChangeListener(pageChangeListener);
		informRadio.setOnClickListener(tabClickListener);
		aliasRadio.setOnClickListener(tabClickListener);
		
		// The load-more listener is set only on the member list; the invite list gets none.
		listViews[tabAlias].setOnLoadListener(loadMoreListener);
		// The adapter indexes match the tab constants: index 0 is tabInform with the invite
		// adapter, and index 1 is tabAlias with the member adapter built on the members list.
		adapters[0] = InviteMessageAdapter.create(this);
		adapters[1] = new ChatroomMemberAdapter(this, this, members);
		listViews[0].setAdapter(adapters[0]);
		listViews[1].setAdapter(adapters[1]);
		viewPager.setAdapter(new PagerListAdapter(listViews));
		
		// currentTab is tabInform at this point, so this call sends no request; the member page
		// loads only once it becomes the current tab.
		loadCurrentTab();
		
		// The unread count of the "item_new_friends" entry is reset to zero; any exception, such
		// as a missing entry, is swallowed.
		try {
			MobileApplication.getInstance();
			MobileApplication.loadUserMap().get("item_new_friends").unreadMsgCount = 0;
		} catch (Exception e) {
		}

		inviteDao = new InviteMessageDao(this);

		instance = this;
	}
	@Override
	protected void onResume() {
		// Messages reach onMessage only between this registration and its removal in onStop.
		EaseMobManager.listeners.add(this);
		super.onResume();
	}
	@Override
	protected void onStop() {
		EaseMobManager.listeners.remove(this);
		super.onStop();
	}
	
	private RadioButton informRadio;
	private RadioButton aliasRadio;
	ViewPager viewPager;
	private final int tabInform = 0;
	private final int tabAlias = 1;
	int currentTab;
	
	LikeNeteasePull2RefreshListView[] listViews = new LikeNeteasePull2RefreshListView[2];
	BaseAdapter[] adapters = new BaseAdapter[2];
	/**
	 * A true value means the tab's first load has not been requested yet; loadCurrentTab sets it
	 * to false so the request is sent once per tab.
	 */
	private boolean[] tabLoaded = new boolean[] {true,true};
	/**
	 * Page counters for each tab start at 1, and loadRemarks sends pageNumbers[tabAlias] as the
	 * "page" value.
	 */
	int[] pageNumbers = new int[] {1,1};
	List<ChatroomMember> members = new ArrayList<ChatroomMember>();
	
	private ViewPager.OnPageChangeListener pageChangeListener
		= new AssistantPageChangeListener(this);
	private View.OnClickListener tabClickListener = new AssistantTabClickListener(this);
	private LoadMoreListener loadMoreListener = new AssistantLoadMoreListener(this);
	/**
	 * This flag stops deleteRemark from sending overlapping requests, and it stays set until
	 * clearLoadingRemarks runs.
	 */
	boolean loadingRemarks = false;

	// pull data

	final void updateTabCheck() {
		// The tab fields are final ints with constant initializers, which lets them serve as case
		// labels; any other value leaves both buttons unchanged.
		switch (currentTab) {
		case tabInform:
			informRadio.setChecked(true);
			aliasRadio.setChecked(false);
			break;
		case tabAlias:
			informRadio.setChecked(false);
			aliasRadio.setChecked(true);
			break;
		}
	}

	/**
	 * Posts a "delremark" request for the member's reid to chatbar_cp.php, and does nothing while
	 * an earlier delete is still pending.
	 */
	static void deleteRemark(ChatroomAssistantActivity activity, ChatroomMember member) {
		if (!activity.loadingRemarks) {
			activity.loadingRemarks = true;
			// Concatenating with an empty string gives the decimal form, so a reid of 42 is sent
			// as "42".
			String reid = member.reid + "";
			AssistantRemoveMemberHandler responseHandler = new AssistantRemoveMemberHandler(activity, member);
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
			Map<String, Object> remap = new HashMap<String, Object>();
			remap.put("ac", "chatgroups");
			remap.put("op", "delremark");
			remap.put("lbuid", activity.currentUser.getUid());
			remap.put("reid", reid);
			MyRequestParams2 params = new MyRequestParams2(url, null, remap);
			HttpUtils2.sendPostRequest(url.toString(), params, responseHandler);
		}
	}

	/**
	 * Only the alias tab needs a request here, and only the first time it is visited.
	 */
	final void loadCurrentTab() {
		switch (currentTab) {
		case tabInform:
			break;
		case tabAlias:
			if (tabLoaded[currentTab]) {
				tabLoaded[currentTab] = false;
				loadRemarks();
			}
			break;
		}
	}

	static void clearLoadingRemarks(ChatroomAssistantActivity activity) {
		activity.loadingRemarks = false;
	}

	/**
	 * Fetches one page of the user's "getmyremark" results; a request is sent only when currentTab
	 * is tabAlias.
	 */
	final void loadRemarks() {
		switch (currentTab) {
		case tabInform:
			break;
		case tabAlias: {
			AssistantMemberResponseHandler responseHandler = new AssistantMemberResponseHandler(this);
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
			Map<String, Object> remap = new HashMap<String, Object>();
			remap.put("do", "chatgroups");
			remap.put("op", "getmyremark");
			remap.put("lbuid", currentUser.getUid());
			remap.put("page", pageNumbers[tabAlias] + "");
			MyRequestParams2 params = new MyRequestParams2(url, null, remap);
			HttpUtils2.sendPostRequest(url.toString(), params, responseHandler);
		}
			break;
		}
	}
	
	// HX refresh
	
	private InviteMessageDao inviteDao;

	@Override
	public final void onMessage(EMMessage message) {
		// Every message delivered here must carry a CmdMessageBody, or the cast throws
		// ClassCastException.
		CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
		String action = cmdMsgBody.action;

		if ("privateChat".equals(action)) {
			// The current user's uid, read from preferences; it is the owner key used to load and
			// save invite records.
			String time = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();

			// drop older invites from the same sender in the same group
			List<InviteMessage> list = inviteDao.loadMessages(time);
			// Any exception for one record is swallowed, so a bad record does not stop the others
			// from being checked.
			for (InviteMessage i : list) {
				try {
					if (i.groupId.equals(message.getStringAttribute("groupid"))
							&& i.from.equals(message.getFrom())) {
						inviteDao.deleteMessage(message.getFrom(), i.groupId);
					}
				} catch (Exception e) {
				}
			}
			try {
				inviteDao = new InviteMessageDao(this);

				// The new record is owned by the current uid and saved with status Miscellaneous,
				// so the invite list can show it after the refresh.
				InviteMessage msg = new InviteMessage();
				msg.from = message.getFrom();
				msg.setUserid(time);
				msg.groupId = message.getStringAttribute("groupid");
				msg.time = message.getMsgTime();
				// Reason joins four attributes with Const.separator in the order content, cgname,
				// faceurl, chatfaceurl, as MainFragment stores it. Readers must split it in that order.
				msg.reason = message.getStringAttribute("content") + Const.separator
						+ message.getStringAttribute("cgname") + Const.separator
						+ message.getStringAttribute("faceurl") + Const.separator
						+ message.getStringAttribute("chatfaceurl");
				msg.status = InviteMesageStatus.Miscellaneous;
				inviteDao.saveMessage(msg);
				// Raises the incoming-message notification, resets the unread count again, and
				// then the UI-thread runnable refreshes the adapters.
				ChatMessageSender.notifyIncomingMessage(message);
				try {
					MobileApplication.getInstance();
					MobileApplication.loadUserMap().get("item_new_friends").unreadMsgCount = 0;
				} catch (Exception e) {
				}

				// refresh
				runOnUiThread(new AssistantAdapterRefreshRunnable(this));
			} catch (Exception e) {
				// An exception anywhere in saving skips the notification and the refresh, and is
				// only printed.
				e.printStackTrace();
			}
		}
	}
}
