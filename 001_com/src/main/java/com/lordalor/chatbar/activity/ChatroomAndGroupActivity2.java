/*
 * Shows groups and chat rooms in four tabbed lists inside a ViewPager, where each tab owns the
 * slot with its index in the adapter, list view, data list, page number, load flag and empty view
 * arrays. onCreate sets up the per-tab state, builds the views, then binds listeners and adapters,
 * and finally loads the visible tab. A load runs refreshTabIfNeeded, then startTabLoad, then
 * requestTabData, and the response handler built there calls onTabDataLoaded for the same tab
 * index. The helper listener classes all receive this activity and drive it through its
 * package-level methods. The public static refresh flags force the my tab to reload the next time
 * it is checked.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.ChatRoomAdapter;
import com.lordalor.chatbar.adapter.ChatRoomItem;
import com.lordalor.chatbar.adapter.ItemClickListener;
import com.lordalor.chatbar.adapter.PagerListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.reveiver.GroupListener;
import com.lordalor.chatbar.reveiver.GroupObserver;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatroomAndGroupActivity2 extends BaseActivity {

	/**
	 * Read by refreshTabIfNeeded to force a reload of the my tab, and reset together with
	 * needRefreshChatrooms when my-tab data arrives.
	 */
	public static boolean needRefreshGroups = false;

	public static boolean needRefreshChatrooms = false;

	private RadioButton nearbyRadio;

	private RadioButton hotRadio;

	private RadioButton circleRadio;

	private RadioButton myRadio;

	ViewPager viewPager;

	/**
	 * Each four-element array is indexed by the page index constants 0 to 3.
	 */
	ChatRoomAdapter[] adapters = new ChatRoomAdapter[4];

	LikeNeteasePull2RefreshListView[] listViews = new LikeNeteasePull2RefreshListView[4];

	@SuppressWarnings("unchecked")
	List<ChatRoomItem>[] dataLists = new List[4];

	/**
	 * Next page to request per tab. startTabLoad resets it to 1, and a value of 1 makes
	 * onTabDataLoaded clear the list before appending; only the hot and circle tabs advance it.
	 */
	int[] pageNumbers = new int[4];

	/**
	 * Compared with the requestCode passed to onActivityResult.
	 */
	private final int groupRequestCode = 1;
	private final int chatroomRequestCode = 2;
	private final int createChatroomRequestCode = 3;
	private final int createGroupRequestCode = 4;

	/**
	 * Also compared with viewPager.getCurrentItem(), so each constant is both an array slot and a
	 * pager position.
	 */
	private final int nearbyPageIndex = 0;
	private final int hotPageIndex = 1;
	private final int circlePageIndex = 2;
	private final int myPageIndex = 3;

	/**
	 * Set true for every tab in onCreate and cleared when that tab's first load starts, so a tab
	 * loads once unless the my-tab static flags force it again.
	 */
	boolean[] needLoadFlags = new boolean[4];

	/**
	 * If it holds a group source when onResume runs while logged in, that group is reread from the
	 * local database; onResume always clears it afterwards.
	 */
	ChatRoomItem pendingItem;

	/**
	 * Also attached to the title bar's right image in onCreate.
	 */
	private View.OnClickListener tabClickListener = new ChatroomAndGroupClickListener2(
			this);

	/**
	 * Builds a drop-down with four fixed entries whose selection goes to a
	 * ChatroomMenuSelectListener bound to the given activity; being static, it works for any
	 * activity.
	 */
	public static DropDownMenu showChatMenu(Activity context) {
		String[] menus = new String[] { "\u521b\u5efa\u804a\u5929\u5ba4", "\u521b\u5efa\u7fa4\u7ec4", "\u67e5\u627e\u7fa4", "\u6d88\u606f\u8bbe\u7f6e" };
		DropDownMenu menu = DropDownMenu.create(context, menus,
				new ChatroomMenuSelectListener(context));
		return menu;
	}

	private ClickableSpan loginSpan = new LoginSpan2(this);
	private ItemClickListener itemClickListener = new ChatRoomResultListener(
			this);
	private ViewPager.OnPageChangeListener pageChangeListener = new ChatroomPageChangeListener2(
			this);
	private PullToRefreshListener refreshListener = new ChatroomRefreshListener2(
			this);
	private LoadMoreListener loadMoreListener = new ChatroomLoadMoreListener2(
			this);

	/**
	 * Added to GroupListener.listeners in onCreate and removed in onDestroy, so it receives events
	 * only while this activity exists.
	 */
	private GroupObserver broadcastListener = new GroupEventListener2(this);

	/**
	 * Only the my and circle slots are ever filled; the other two stay null, which is why every
	 * use is null-checked.
	 */
	View[] emptyViews = new View[4];

	private void initViews() {
		nearbyRadio = (RadioButton) findViewById(R.id.rb_nearby);
		hotRadio = (RadioButton) findViewById(R.id.rb_hot);
		circleRadio = (RadioButton) findViewById(R.id.rb_circle);
		myRadio = (RadioButton) findViewById(R.id.rb_my);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		viewPager.setVisibility(View.VISIBLE);

		// Inflated with the pager as parent but not attached, so layout params resolve while the
		// pager adapter stays responsible for adding the views.
		for (int i = 0; i < listViews.length; i++) {
			View pager = LayoutInflater.from(this).inflate(
					R.layout.pulltorefreshlistview, viewPager, false);

			listViews[i] = (LikeNeteasePull2RefreshListView) pager;
			listViews[i].setAutoLoadMore(true);
			listViews[i].setCanRefresh(true);
		}

		// The my empty view keeps its layout space while hidden, whereas the circle one is removed
		// from layout until a load finishes.
		emptyViews[myPageIndex] = findViewById(R.id.myEmptyView);
		emptyViews[myPageIndex].setVisibility(View.INVISIBLE);

		emptyViews[circlePageIndex] = findViewById(R.id.circleEmptyView);
		emptyViews[circlePageIndex].setVisibility(View.GONE);

		viewPager.setCurrentItem(0);

		updateRadioButtons();
	}

	/**
	 * Fills a tab's list with the loaded result and refreshes its adapter.
	 */
	final void onTabDataLoaded(ResultEntity result, int pageIndex) {
		// Page 1 marks a fresh load, so old items are dropped; later pages append to what is
		// already shown.
		if (pageNumbers[pageIndex] == 1) {
			dataLists[pageIndex].clear();
		}
		switch (pageIndex) {
		// Nearby uses the list already parsed into the result entity and has no paging, so
		// load-more is turned off after every response.
		case nearbyPageIndex: {
			Collection groups = result.getResultListEntity().getList(
					GroupEnttiy.class);
			if (groups != null) {
				dataLists[pageIndex].addAll(ChatRoomAdapter.fromGroups(groups));
			}
			listViews[pageIndex].setCanLoadMore(false);
			break;
		}
		// Parses the raw response: groups from mtag.list come first, then chat rooms from
		// chatgroup.list. Example: 3 groups and 0 rooms give a total of 3, so load-more stays on
		// and the page goes from 1 to 2; an empty next page turns load-more off and leaves the
		// page at 2.
		case hotPageIndex:
			try {
				JSONObject json = new JSONObject(result.data);
				Collection groups = JsonUtil.fromJsonCollection(json
						.getJSONObject("mtag").getJSONArray("list"),
						ArrayList.class, GroupEnttiy.class);
				if (groups != null) {
					dataLists[pageIndex].addAll(ChatRoomAdapter
							.fromGroups(groups));
				}
				Collection chatRooms = JsonUtil.fromJsonCollection(json
						.getJSONObject("chatgroup").getJSONArray("list"),
						ArrayList.class, ChatRoom.class);
				if (chatRooms != null) {
					dataLists[pageIndex].addAll(ChatRoomAdapter
							.fromChatRooms(chatRooms));
				}
				int groupCount = groups == null ? 0 : groups.size();
				if ((chatRooms == null ? 0 : chatRooms.size()) + groupCount == 0) {
					listViews[pageIndex].setCanLoadMore(false);
				} else {
					listViews[pageIndex].setCanLoadMore(true);
					pageNumbers[pageIndex]++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Same parsing and paging rule as the hot tab, with the paging decision made before
		// appending; the resulting order is still groups then chat rooms.
		case circlePageIndex:
			try {
				JSONObject json = new JSONObject(result.data);
				Collection groups = JsonUtil.fromJsonCollection(json
						.getJSONObject("mtag").getJSONArray("list"),
						ArrayList.class, GroupEnttiy.class);
				Collection chatRooms = JsonUtil.fromJsonCollection(json
						.getJSONObject("chatgroup").getJSONArray("list"),
						ArrayList.class, ChatRoom.class);
				int groupCount = groups == null ? 0 : groups.size();
				if ((chatRooms == null ? 0 : chatRooms.size()) + groupCount == 0) {
					listViews[pageIndex].setCanLoadMore(false);
				} else {
					listViews[pageIndex].setCanLoadMore(true);
					pageNumbers[pageIndex]++;
				}
				if (groups != null) {
					dataLists[pageIndex].addAll(ChatRoomAdapter
							.fromGroups(groups));
				}
				if (chatRooms != null) {
					dataLists[pageIndex].addAll(ChatRoomAdapter
							.fromChatRooms(chatRooms));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case myPageIndex:
			try {
				// Both static flags are cleared before parsing, so a failed parse still counts as
				// refreshed.
				needRefreshGroups = false;
				needRefreshChatrooms = false;
				JSONObject json = new JSONObject(result.data);
				Collection groups = JsonUtil.fromJsonCollection(json
						.getJSONObject("mtag").getJSONArray("list"),
						ArrayList.class, GroupEnttiy.class);
				if (groups != null) {
					dataLists[pageIndex].addAll(ChatRoomAdapter
							.fromGroups(groups));
				}
				Collection chatRooms = JsonUtil.fromJsonCollection(json
						.getJSONObject("chatgroup").getJSONArray("list"),
						ArrayList.class, ChatRoom.class);
				if (chatRooms != null) {
					dataLists[pageIndex].addAll(ChatRoomAdapter
							.fromChatRooms(chatRooms));
				}
				// The my tab is fetched in one request with no page parameter, so load-more is
				// always off.
				listViews[pageIndex].setCanLoadMore(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Shown after every load whether or not items arrived.
		if (emptyViews[pageIndex] != null) {
			emptyViews[pageIndex].setVisibility(View.VISIBLE);
		}
		// Needed after each change to the tab's data list so the list view redraws.
		adapters[pageIndex].notifyDataSetChanged();
	}

	/**
	 * Checks only the radio button that matches the pager's current position and unchecks the
	 * other three; an unknown position changes nothing.
	 */
	final void updateRadioButtons() {
		switch (viewPager.getCurrentItem()) {
		case nearbyPageIndex:
			nearbyRadio.setChecked(true);
			hotRadio.setChecked(false);
			circleRadio.setChecked(false);
			myRadio.setChecked(false);
			break;
		case hotPageIndex:
			nearbyRadio.setChecked(false);
			hotRadio.setChecked(true);
			circleRadio.setChecked(false);
			myRadio.setChecked(false);
			break;
		case circlePageIndex:
			nearbyRadio.setChecked(false);
			hotRadio.setChecked(false);
			circleRadio.setChecked(true);
			myRadio.setChecked(false);
			break;
		case myPageIndex:
			nearbyRadio.setChecked(false);
			hotRadio.setChecked(false);
			circleRadio.setChecked(false);
			myRadio.setChecked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * When logged out, the my and circle tabs only show their empty view and send no request.
	 * Otherwise a tab loads if its flag is set; the my tab also reloads when either static flag is
	 * true, even after its first load.
	 */
	void refreshTabIfNeeded(int pageIndex) {
		if (!LoginUtils.isLoggedIn()
				&& (pageIndex == myPageIndex || pageIndex == circlePageIndex)) {
			if (emptyViews[pageIndex] != null) {
				emptyViews[pageIndex].setVisibility(View.VISIBLE);
			}
		} else if (needLoadFlags[pageIndex]
				|| (pageIndex == myPageIndex && (needRefreshGroups || needRefreshChatrooms))) {
			// Cleared before the request so repeated calls while it is in flight don't send it
			// again.
			needLoadFlags[pageIndex] = false;
			startTabLoad(pageIndex);
		}
	}

	final void startTabLoad(int pageIndex) {
		// Resetting to page 1 makes the response replace the list instead of appending, and the
		// empty view is hidden while the request runs.
		pageNumbers[pageIndex] = 1;
		if (emptyViews[pageIndex] != null) {
			emptyViews[pageIndex].setVisibility(View.INVISIBLE);
		}
		requestTabData(pageIndex);
	}

	final void requestTabData(int pageIndex) {
		// The handler carries pageIndex so that the response is routed back to this tab in
		// onTabDataLoaded.
		final ChatroomResponseHandler rh = new ChatroomResponseHandler(this,
				pageIndex);
		switch (pageIndex) {
		case nearbyPageIndex:
			GroupEnttiy.requestNearbyGroup(rh);
			break;

		// Posts to chatbar_space.php on the configured server with the user id and the current
		// page number sent as a string.
		case hotPageIndex: {
			int page = pageNumbers[pageIndex];
			StringBuffer path = new StringBuffer();
			path.append(MobileApplication.getInstance().serverAddress
					+ "chatbar_space.php");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("do", "mtag");
			params.put("op", "rectaggroup");
			params.put("lbuid", MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false).getUid());
			params.put("page", page + "");
			MyRequestParams2 reqParams = new MyRequestParams2(path, null, params);
			HttpUtils2.sendPostRequest(path.toString(), reqParams, rh);
			break;
		}
		// Same request as the hot tab except for the op value.
		case circlePageIndex: {
			int page = pageNumbers[pageIndex];
			StringBuffer path = new StringBuffer();
			path.append(MobileApplication.getInstance().serverAddress
					+ "chatbar_space.php");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("do", "mtag");
			params.put("lbuid", MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false).getUid());
			params.put("op", "friendtaggroup");
			params.put("page", page + "");
			MyRequestParams2 reqParams = new MyRequestParams2(path, null, params);
			HttpUtils2.sendPostRequest(path.toString(), reqParams, rh);

			break;
		}
		// Sends no page parameter, matching the single-response handling in onTabDataLoaded.
		case myPageIndex: {
			StringBuffer path = new StringBuffer();
			path.append(MobileApplication.getInstance().serverAddress
					+ "chatbar_space.php");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("do", "mtag");
			params.put("op", "mytaggroup");
			params.put("lbuid", MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false).getUid());
			MyRequestParams2 reqParams = new MyRequestParams2(path, null, params);
			HttpUtils2.sendPostRequest(path.toString(), reqParams, rh);
			break;
		}
		default:
			break;
		}
	}

	private void bindListeners() {
		nearbyRadio.setOnClickListener(tabClickListener);
		hotRadio.setOnClickListener(tabClickListener);
		circleRadio.setOnClickListener(tabClickListener);
		myRadio.setOnClickListener(tabClickListener);

		viewPager.setOnPageChangeListener(pageChangeListener);

		// All four list views share one refresh listener and one load-more listener.
		for (int i = 0; i < listViews.length; i++) {
			listViews[i].setOnRefreshListener(refreshListener);
			listViews[i].setOnLoadListener(loadMoreListener);
		}
	}

	/**
	 * Needs dataLists from onCreate and emptyViews from initViews to exist first; only the my
	 * tab's adapter gets true for the flag argument.
	 */
	private void bindAdapters() {
		for (int i = 0; i < listViews.length; i++) {
			adapters[i] = ChatRoomAdapter.create(listViews[i], emptyViews[i],
					dataLists[i], i == myPageIndex, itemClickListener);
			listViews[i].setAdapter(adapters[i]);
		}

		PagerListAdapter pagerAdapter = new PagerListAdapter(listViews);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for every request code.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case groupRequestCode:
				if (data != null && data.hasExtra("group")) {
					GroupEnttiy group = (GroupEnttiy) data.getParcelableExtra("group");
					// A group the user is no longer a member of leaves the my tab; otherwise it is
					// inserted before the last item. Example: count 5 gives index 4, and count 0
					// gives index 0.
					if (!group.isMember()) {
						adapters[myPageIndex].removeGroup(group);
					} else {
						int index = adapters[myPageIndex].count == 0 ? 0
								: adapters[myPageIndex].count - 1;
						adapters[myPageIndex].insertItem(index, group);
					}
					// A deleted group is removed from every tab, and every tab then updates its
					// copy of the group.
					boolean deleted = data.hasExtra("deleted") ? data
							.getBooleanExtra("deleted", false) : false;
					for (int i = 0; i < adapters.length; i++) {
						if (deleted) {
							adapters[i].removeGroup(group);
						}
						adapters[i].updateGroup(group);
					}
				}
				break;
			// Both chat room codes are handled by a runnable posted to the UI thread with the
			// deleted flag and the returned room.
			case chatroomRequestCode:
			case createChatroomRequestCode:
				if (data != null && data.hasExtra("chatroom")) {
					ChatRoom crm = (ChatRoom) data.getParcelableExtra("chatroom");
					boolean deleted = data.getBooleanExtra("deleted", false);
					runOnUiThread(new ChatRoomRefreshRunnable(this, deleted, crm));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_chatroom_and_group2);

		hideTitleBar();
		super.setTitle("\u7fa4\u804a");
		super.showRightImage().setOnClickListener(tabClickListener);

		// Paired with the removal in onDestroy.
		GroupListener.listeners.add(broadcastListener);

		// Must run before initViews and bindAdapters because the adapters take these list
		// instances.
		for (int i = 0; i < 4; i++) {
			needLoadFlags[i] = true;
			pageNumbers[i] = 1;
			dataLists[i] = new ArrayList<ChatRoomItem>();
		}

		initViews();
		bindListeners();
		bindAdapters();

		// initViews sets position 0, so the nearby tab is loaded first.
		refreshTabIfNeeded(viewPager.getCurrentItem());
	}

	@Override
	protected void onDestroy() {
		GroupListener.listeners.remove(broadcastListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The empty texts are rebuilt on each resume so they follow changes in login state made
		// while the activity was away.
		super.onResume();

		if (emptyViews[circlePageIndex] != null) {
			TextView emptyTextView = (TextView) emptyViews[circlePageIndex]
					.findViewById(R.id.text1);
			if (LoginUtils.isLoggedIn()) {
				emptyTextView.setText("\u60a8\u8fd8\u6ca1\u6709\u670b\u53cb\u52a0\u5165\u7fa4\u7ec4\u54e6");
			} else {
				String prefix = "\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u6240\u4ee5\u53ea\u80fd\u6d4f\u89c8\u522b\u7684\u7fa4\uff0c\u60a8\u8fd8\u53ef\u4ee5";
				String suffix = "";
				String loginText = "\u70b9\u51fb\u767b\u5f55";
				SpannableString errString = new SpannableString(prefix
						+ loginText + suffix);
				// The span covers exactly the login text that follows the prefix; since the suffix
				// is empty, the span runs to the end of the string.
				errString.setSpan(loginSpan, prefix.length(), prefix.length()
						+ loginText.length(), 0);
				emptyTextView.setText(errString);
				// Without LinkMovementMethod, taps on the clickable span are not delivered.
				emptyTextView.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		}

		if (emptyViews[myPageIndex] != null) {
			TextView emptyTextView = (TextView) emptyViews[myPageIndex]
					.findViewById(R.id.text1);
			if (LoginUtils.isLoggedIn()) {
				emptyTextView.setText("\u60a8\u8fd8\u6ca1\u6709\u52a0\u5165\u7684\u7fa4\u7ec4 : ) \uff0c\u53bb\u67e5\u770b\u9644\u8fd1\u7fa4\u7ec4\u5427");
			} else {
				String prefix = "\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u6240\u4ee5\u53ea\u80fd\u6d4f\u89c8\u522b\u7684\u7fa4\uff0c\u60a8\u8fd8\u53ef\u4ee5";
				String suffix = "";
				String loginText = "\u70b9\u51fb\u767b\u5f55";
				SpannableString errString = new SpannableString(prefix
						+ loginText + suffix);
				errString.setSpan(loginSpan, prefix.length(), prefix.length()
						+ loginText.length(), 0);
				emptyTextView.setText(errString);
				emptyTextView.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		}

		boolean isLoggedIn = LoginUtils.isLoggedIn();
		int currentIndex = viewPager.getCurrentItem();
		// On resume only the my or circle tab is rechecked, and only when logged in, since
		// refreshTabIfNeeded would just show their empty views otherwise.
		if (isLoggedIn
				&& (currentIndex == myPageIndex || currentIndex == circlePageIndex)) {
			refreshTabIfNeeded(viewPager.getCurrentItem());
		}

		if (pendingItem != null && LoginUtils.isLoggedIn()
				&& pendingItem.source instanceof GroupEnttiy) {
			try {
				GroupEnttiy group = (GroupEnttiy) pendingItem.source;
				// Rereads the pending group for the current user by tagid and pushes the first
				// match into every tab; any exception is printed and ignored.
				List<GroupEnttiy> queryGroups = new GroupDao(this)
						.loadGroups(MobileApplication.getInstance()
								.getPrefsHelper().getUserInfo(false).getUid(), group.tagid
								+ "");
				if (queryGroups.size() > 0) {
					GroupEnttiy g = queryGroups.get(0);
					for (int i = 0; i < adapters.length; i++) {
						adapters[i].updateGroup(g);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cleared on every resume, so a pending item applies to one resume at most.
		pendingItem = null;
	}

}
