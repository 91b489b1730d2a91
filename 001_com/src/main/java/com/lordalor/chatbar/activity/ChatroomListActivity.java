/*
 * Shows chatrooms in three swipeable tabs: plaza at index 0, joined ("mine") at 1 and circle at 2.
 * That index selects the tab's list view, adapter, empty view, page number and load flag from
 * parallel arrays, and it is also the pager position. onCreate builds the views and adapters, and
 * refreshTab then loads the current tab once. loadChatrooms posts one request per tab, and
 * onChatroomsLoaded turns a response for a given tab into that tab's list contents and load-more
 * state. While logged out, the mine and circle tabs show a tappable login prompt instead of
 * loading.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.ChatRoomItem2;
import com.lordalor.chatbar.adapter.ChatRoomItemClickListener;
import com.lordalor.chatbar.adapter.ChatRoomListAdapter;
import com.lordalor.chatbar.adapter.PagerListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.reveiver.GroupListener;
import com.lordalor.chatbar.reveiver.GroupObserver;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatroomListActivity extends BaseActivity {

	/**
	 * Static, so it outlives any one instance. While it is set, refreshTab marks the mine tab for
	 * reloading, and a mine-tab response clears it again.
	 */
	public static boolean refreshPending = false;

	ViewPager viewPager;

	private RadioButton circleRadio, plazzRadio, mineRadio;
	private TextView circleDefaultMsg, unloginCircleMsg, createCircleChatroom,
	createPlazzChatroom;
	private TextView mineDefaultMsg, unloginMineMsg, createMineChatroom;
	private MobileApplication mobileApp;
	private UserPrefs accountManager;
	private UserInfo savedUser;
	
	/**
	 * User info is read at construction and read again before each request, which sends the
	 * current uid as lbuid.
	 */
	public ChatroomListActivity() {
		mobileApp = MobileApplication.getInstance();
		accountManager = mobileApp.getPrefsHelper();
		savedUser = accountManager.getUserInfo(false);
	}

	/**
	 * Request codes 0 and 1 are the ones onActivityResult accepts for returned chatroom changes.
	 */
	private final int firstRequestCode = 0;
	private final int secondRequestCode = 1;
	/**
	 * Tab indices. They double as ViewPager positions because the pager adapter receives listViews
	 * in this order.
	 */
	private final int plazzTab = 0;
	private final int mineTab = 1;
	private final int circleTab = 2;
	LikeNeteasePull2RefreshListView[] listViews = new LikeNeteasePull2RefreshListView[3];
	ChatRoomListAdapter[] adapters = new ChatRoomListAdapter[3];

	/**
	 * True means the tab still needs a load. refreshTab clears the flag before reloading, so later
	 * calls on the same tab send nothing until the flag is set again.
	 */
	private boolean[] loaded = { true, true, true };
	/**
	 * Next page to request for each tab. reloadTab resets it to 1, and only a full circle page
	 * advances it.
	 */
	int[] pages = { 1/* plazz */, 1/* mine */, 1/* circle */};
	View[] emptyViews = new View[3];

	/**
	 * Item lists backing the three adapters. They are cleared and refilled in place, because each
	 * adapter is handed the list object in onCreate and is afterwards only notified of changes.
	 */
	List<ChatRoomItem2> circleChatrooms = new ArrayList<ChatRoomItem2>();
	List<ChatRoomItem2> plazzChatrooms = new ArrayList<ChatRoomItem2>();
	List<ChatRoomItem2> mineChatrooms = new ArrayList<ChatRoomItem2>();


	int currentTab = 0;

	/**
	 * Checks only the radio button of currentTab and unchecks the other two. An index outside 0 to
	 * 2 leaves all three unchanged.
	 */
	final void updateRadioButtons() {
		switch (currentTab) {
		case 0:// 广场
			circleRadio.setChecked(false);
			plazzRadio.setChecked(true);
			mineRadio.setChecked(false);
			break;
		case 1:// 我加入的
			circleRadio.setChecked(false);
			plazzRadio.setChecked(false);
			mineRadio.setChecked(true);
			break;
		case 2:// 圈子
			circleRadio.setChecked(true);
			plazzRadio.setChecked(false);
			mineRadio.setChecked(false);
			break;
		default:
			break;
		}
	}




	/**
	 * Listener fields are built during construction, before onCreate, and each keeps a reference
	 * to this activity.
	 */
	private View.OnClickListener viewClickListener = new ChatroomListClickListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new ChatroomPageChangeListener3(
			this);



	private LoadMoreListener circleLoadListener = new RefreshCurrentListener(this);

	private LoadMoreListener plazzLoadListener = new ChatroomPlazaRefresher(this);

	private LoadMoreListener mineLoadListener =  new ChatroomMineRefresher(this);

	private ChatRoomItemClickListener itemListener = new ChatroomItemListener(this);





	private PullToRefreshListener circleRefreshListener = new CircleRefreshListener(this);

	private PullToRefreshListener plazzRefreshListener = new PlazzRefreshListener(this);

	private PullToRefreshListener mineRefreshListener = new MineRefreshListener(this);






	/**
	 * Added to the static GroupListener.listeners in onCreate and removed in onDestroy. Otherwise
	 * the static list would keep this activity reachable after it closes.
	 */
	private GroupObserver chatroomChangeReceiver = new ChatroomListEventListener(this);





	public static void start(Activity activity) {
		com.umeng.analytics.MobclickAgent.onEvent(activity, "fx_lts");
		Intent intent = new Intent(activity, ChatroomListActivity.class);
		activity.startActivity(intent);
	}

	// Only the circle tab pages; the plazz and mine tabs arrive in one response
	static void onChatroomsLoaded(ChatroomListActivity activity, ResultEntity result, int tab) {
		// A first page (pages[tab] is 1) replaces the list, and later pages append. For circle,
		// load-more stays on only after a full page: with perpage 20, 20 rooms turn it on and move
		// pages from 1 to 2, while 12 rooms turn it off.
		switch (tab) {
		case 0: {
			if (activity.pages[tab] == 1) {
				activity.plazzChatrooms.clear();
			}
			Collection<ChatRoom> rooms = result.getResultListEntity().getList(ChatRoom.class);
			if (rooms != null) {
				activity.plazzChatrooms.addAll(ChatRoomListAdapter.wrapRooms(rooms));
			}
			activity.listViews[tab].setCanLoadMore(false);
			activity.adapters[tab].notifyDataSetChanged();
			break;
		}
		case 1: {
			// A mine-tab result satisfies any pending forced reload, so the next refreshTab does
			// not request it again.
			refreshPending = false;
			if (activity.pages[tab] == 1) {
				activity.mineChatrooms.clear();
			}
			Collection<ChatRoom> rooms = result.getResultListEntity().getList(ChatRoom.class);
			if (rooms != null && rooms.size() != 0) {
				activity.mineChatrooms.addAll(ChatRoomListAdapter.wrapRooms(rooms));
			}
			activity.listViews[tab].setCanLoadMore(false);
			activity.adapters[tab].notifyDataSetChanged();
			break;
		}
		case 2: {
			if (activity.pages[tab] == 1) {
				activity.circleChatrooms.clear();
			}
			ResultList resultList = result.getResultListEntity();
			Collection<ChatRoom> rooms = resultList.getList(ChatRoom.class);
			if (rooms != null && rooms.size() != 0) {
				activity.circleChatrooms.addAll(ChatRoomListAdapter.wrapRooms(rooms));
			}
			if (rooms != null && rooms.size() != 0 && rooms.size() >= resultList.perpage) {
				activity.listViews[tab].setCanLoadMore(true);
				activity.pages[tab]++;
			} else {
				activity.listViews[tab].setCanLoadMore(false);
			}
			activity.adapters[tab].notifyDataSetChanged();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Package-level bridges for the listener classes. reloadTabOf restarts a tab from page 1.
	 * loadCircleChatrooms keeps pages[2], so it asks for the page that the last full circle result
	 * advanced to.
	 */
	static void reloadTabOf(ChatroomListActivity activity, int tab) {
		activity.reloadTab(tab);
	}

	static void loadCircleChatrooms(ChatroomListActivity activity) {
		activity.loadChatrooms(2);
	}

	/**
	 * Cancelled results are ignored. For request codes 0 and 1, the returned room and its deleted
	 * flag are applied by ChatroomUpdateRunnable on the UI thread. A result without a chatroom
	 * extra changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 0:
		case 1:
			if (data != null && data.hasExtra("chatroom")) {
				final ChatRoom room = data.getParcelableExtra("chatroom");
				final boolean deleted = data.getBooleanExtra("deleted", false);
				runOnUiThread(new ChatroomUpdateRunnable(this, deleted, room));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.inflateContent(R.layout.activity_chatroom_list);
		super.setTitle("聊天室");
		super.showRightImage().setImageResource(R.drawable.add_title);
		super.showRightImage().setOnClickListener(viewClickListener);

		GroupListener.listeners.add(chatroomChangeReceiver);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		circleRadio = (RadioButton) findViewById(R.id.rb_circle);
		plazzRadio = (RadioButton) findViewById(R.id.rb_plazz);
		mineRadio = (RadioButton) findViewById(R.id.rb_mine);

		for (int i = 0; i < listViews.length; i++) {
			listViews[i] = (LikeNeteasePull2RefreshListView) LayoutInflater
					.from(this).inflate(R.layout.pulltorefreshlistview, viewPager,
							false);
		}

		// Each default view is found in the activity layout and removed from its parent, because
		// Android will not add a view that already has a parent. It can then be handed to its
		// tab's adapter, and its child text views are looked up afterwards.
		emptyViews[2] = findViewById(R.id.circle_default_view);
		((ViewGroup) emptyViews[2].getParent()).removeView(emptyViews[2]);

		emptyViews[plazzTab] = findViewById(R.id.plazz_default_view);
		((ViewGroup) emptyViews[plazzTab].getParent()).removeView(emptyViews[plazzTab]);

		emptyViews[mineTab] = findViewById(R.id.mine_default_view);
		((ViewGroup) emptyViews[mineTab].getParent()).removeView(emptyViews[mineTab]);

		for (View view : emptyViews) {
			view.setVisibility(View.INVISIBLE);
		}

		circleDefaultMsg = (TextView) emptyViews[2]
				.findViewById(R.id.tv_circle_default_msg);

		// 로그인 요구 설명
		unloginCircleMsg = (TextView) emptyViews[2]
				.findViewById(R.id.tv_unlogin_circle_msg);

		// 창작 채팅방
		createCircleChatroom = (TextView) emptyViews[2]
				.findViewById(R.id.tv_create_chatroom_of_circle);

		createPlazzChatroom =(TextView) emptyViews[plazzTab].findViewById(R.id.tv_create_chatroom_of_plazz);

		
		mineDefaultMsg = (TextView) emptyViews[mineTab]
				.findViewById(R.id.tv_mine_default_msg);

		// 로그인 요구 설명
		unloginMineMsg = (TextView) emptyViews[mineTab]
				.findViewById(R.id.tv_unlogin_mine_msg);

		// 창작 채팅방
		createMineChatroom = (TextView) emptyViews[mineTab]
				.findViewById(R.id.tv_create_chatroom_of_mine);

		// Starts on the plaza tab, which loads even when logged out.
		currentTab = 0;

		updateRadioButtons();
		viewPager.setCurrentItem(currentTab);
		viewPager.setOnPageChangeListener(pageChangeListener);

		circleRadio.setOnClickListener(viewClickListener);
		plazzRadio.setOnClickListener(viewClickListener);
		mineRadio.setOnClickListener(viewClickListener);
		createCircleChatroom.setOnClickListener(viewClickListener);
		createPlazzChatroom.setOnClickListener(viewClickListener);
		createMineChatroom.setOnClickListener(viewClickListener);

		listViews[2].setOnLoadListener(circleLoadListener);
		listViews[0].setOnLoadListener(plazzLoadListener);
		listViews[1].setOnLoadListener(mineLoadListener);

		listViews[2].setOnRefreshListener(circleRefreshListener);
		listViews[0].setOnRefreshListener(plazzRefreshListener);
		listViews[1].setOnRefreshListener(mineRefreshListener);

		adapters[2] = ChatRoomListAdapter.create(listViews[2], emptyViews[2],
				circleChatrooms, false, false, itemListener);

		adapters[plazzTab] = ChatRoomListAdapter.create(listViews[plazzTab],
				emptyViews[plazzTab], plazzChatrooms, true, false, itemListener);

		adapters[mineTab] = ChatRoomListAdapter.create(listViews[mineTab], emptyViews[mineTab],
				mineChatrooms, false, true, itemListener);

		viewPager.setAdapter(new PagerListAdapter(listViews));

		refreshTab();

	}

	/**
	 * On first start, onCreate and onResume both call refreshTab; the second call finds loaded[0]
	 * already false and sends nothing. A resume therefore reloads only a tab whose flag is set,
	 * such as the mine tab after refreshPending.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(LoginUtils.isLoggedIn()){
			refreshTab();
		}
	}

	@Override
	protected void onDestroy() {
		GroupListener.listeners.remove(chatroomChangeReceiver);
		super.onDestroy();
	}

	/**
	 * Loads the current tab when the user is logged in or the tab is plaza. Otherwise, on mine or
	 * circle, it switches that tab's empty view to the login prompt and sends no request.
	 */
	final void refreshTab() {
		if (LoginUtils.isLoggedIn() || !(currentTab == mineTab || currentTab == 2)) {
			if (refreshPending) {
				// Sets the mine flag even when another tab is shown, so the mine tab reloads the
				// next time it is refreshed.
				loaded[1] = true;
			}

			if (loaded[currentTab]) {
				loaded[currentTab] = false;
				// Restores the logged-in contents of the default view, which an earlier logged-out
				// pass may have replaced with the login prompt.
				if (currentTab == mineTab) {

					mineDefaultMsg.setVisibility(View.VISIBLE);
					createMineChatroom.setVisibility(View.VISIBLE);

					unloginMineMsg.setVisibility(View.GONE);


				} else if (currentTab == 2) {

					circleDefaultMsg.setVisibility(View.VISIBLE);
					createCircleChatroom.setVisibility(View.VISIBLE);

					unloginCircleMsg.setVisibility(View.GONE);

				}
				reloadTab(currentTab);
			}
		} else {
			SpannableString clickString = new SpannableString("您还未登录，请先"
					+ "点击登录" + "");
			ClickableSpan loginSpan = this.loginSpan;
			// The span covers only the second phrase. It starts at the first phrase's length, 8
			// characters, and ends 4 characters later, at 12.
			int loginStart = "您还未登录，请先".length(), loginEnd = loginStart
					+ "点击登录".length();
			clickString.setSpan(loginSpan, loginStart, loginEnd, 0);
			if (currentTab == mineTab) {

				emptyViews[mineTab].setVisibility(View.VISIBLE);
				unloginMineMsg.setVisibility(View.VISIBLE);
				unloginMineMsg.setText(clickString);
				// LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
				unloginMineMsg.setMovementMethod(LinkMovementMethod.getInstance());

				mineDefaultMsg.setVisibility(View.GONE);
				createMineChatroom.setVisibility(View.GONE);

			} else if (currentTab == 2) {

				emptyViews[2].setVisibility(View.VISIBLE);
				unloginCircleMsg.setVisibility(View.VISIBLE);
				unloginCircleMsg.setText(clickString);
				unloginCircleMsg.setMovementMethod(LinkMovementMethod.getInstance());

				circleDefaultMsg.setVisibility(View.GONE);
				createCircleChatroom.setVisibility(View.GONE);


			}
		}
	}

	/**
	 * Resetting paging makes the result replace the list. The empty view is hidden while the
	 * request is in flight.
	 */
	private void reloadTab(int tab) {
		pages[tab] = 1;
		if (emptyViews[tab] != null) {
			emptyViews[tab].setVisibility(View.INVISIBLE);
		}
		loadChatrooms(tab);
	}

	/**
	 * Posts do=chatgroups, an op chosen by tab (recommend, mychatlist or friendchatlist), the
	 * current uid as lbuid and the page as a string. A tab outside 0 to 2 sends no op. The
	 * separate params map stays empty.
	 */
	final void loadChatrooms(final int tab) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(mobileApp.serverAddress).append("chatbar_space.php");
		HashMap<String, String> params = new HashMap<String, String>();
		Map<String, Object> baseParams = new HashMap<String, Object>();
		baseParams.put("do", "chatgroups");
		savedUser = accountManager.getUserInfo(false);
		baseParams.put("lbuid", savedUser.getUid());
		switch (tab) {
		case 0:
			baseParams.put("op", "recommend");
			break;
		case 1:
			baseParams.put("op", "mychatlist");
			break;
		case 2:
			baseParams.put("op", "friendchatlist");
			break;
		}
		baseParams.put("page", new StringBuilder().append(pages[tab])
				.toString());
		MyRequestParams2 entity = new MyRequestParams2(urlBuffer, params,
				baseParams);
		// The loading indicator is shown before sending. ChatroomPageCallback receives the tab so
		// the response can be matched to it.
		showLoading();
		HttpUtils2.sendPostRequest(urlBuffer.toString(), entity, new ChatroomPageCallback(this, tab));
	}



	/**
	 * Initialised at construction, so it exists before onCreate first calls refreshTab.
	 */
	private ClickableSpan loginSpan = new LoginLinkSpan(this);
}
