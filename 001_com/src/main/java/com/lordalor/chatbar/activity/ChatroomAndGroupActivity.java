/*
 * Three-tab screen listing nearby, recommended and the user's own groups, each tab a
 * pull-to-refresh list inside a ViewPager. Per-tab state sits in parallel arrays indexed by tab
 * number: the group list, its adapter, the next page to fetch and whether a first load is still
 * pending. loadTabIfNeeded loads a tab lazily, resetAndLoad restarts it at page 1, and requestTab
 * picks the GroupEnttiy request for that tab. GroupListResponseHandler passes each result to
 * onGroupListLoaded, which merges it and decides whether more pages may follow. Groups changed
 * elsewhere come back through onActivityResult, the registered GroupObserver, or pendingGroup
 * checked in onResume.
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

import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.GroupClickListener;
import com.lordalor.chatbar.adapter.GroupListAdapter;
import com.lordalor.chatbar.adapter.PagerListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.reveiver.GroupListener;
import com.lordalor.chatbar.reveiver.GroupObserver;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChatroomAndGroupActivity extends BaseActivity {//群组界面	
	/**
	 * Static so that other code can ask for the my-groups tab to reload. loadTabIfNeeded honours
	 * it, and onGroupListLoaded clears it once that tab's data arrives.
	 */
	public static boolean needMyRefresh = false;
	/**
	 * hotTab and groupTab share index 1. Tab indexes equal the ViewPager positions and the numeric
	 * cases in requestTab.
	 */
	private final int hotTab = 1,//第1,2,3个页面
			tabCount = 3, nearbyTab = 0, groupTab = 1, myTab = 2;
	private RadioButton nearbyRadio, hotRadio, myRadio;
	ViewPager viewPager;
	LikeNeteasePull2RefreshListView[] listViews = new LikeNeteasePull2RefreshListView[3];
	View[] emptyViews = new View[tabCount];
	GroupListAdapter[] adapters = new GroupListAdapter[tabCount];
	List<GroupEnttiy>[] groupLists = new List[tabCount];
	boolean[] loadPending = new boolean[tabCount];//标记第1,2,3个页面是否需要加载 
	int[] pageNumbers = new int[tabCount];//第1,2,3个页面中分别属于怎么一个页数的数据
	/**
	 * A group whose stored copy is re-read in the next onResume; it is cleared there whether or
	 * not it was used.
	 */
	GroupEnttiy pendingGroup;
	private View.OnClickListener tabClickListener =  new ChatroomAndGroupClickListener(this);//初始化几个按钮的点击监听

	private ClickableSpan loginSpan = new LoginSpan(this);//点击登录的链接

	private GroupClickListener adapterCallback =new GroupSelectListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener =new ChatroomPageChangeListener(this);
	private PullToRefreshListener refreshListener = new ChatroomRefreshListener(
			this);
	private LoadMoreListener loadListener = new ChatroomLoadMoreListener(this);
	private GroupObserver groupObserver = new GroupEventListener(this);

	
	private void initViews() {
		nearbyRadio = (RadioButton) findViewById(R.id.rb_nearby);//周边
		hotRadio = (RadioButton) findViewById(R.id.rb_hot);//推荐
		myRadio = (RadioButton) findViewById(R.id.rb_my);//我的
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The lists are inflated against the pager without being attached to it; the pager adapter
		// adds them later.
		for (int i = 0; i < listViews.length; i++) {
			listViews[i] = (LikeNeteasePull2RefreshListView) LayoutInflater
					.from(this).inflate(R.layout.pulltorefreshlistview,
							viewPager, false);
			listViews[i].setAutoLoadMore(true);
			listViews[i].setCanRefresh(true);
		}
		// Only the my-groups tab has an empty view; the other two slots stay null, which every use
		// checks.
		emptyViews[myTab] = findViewById(R.id.myEmptyView);
		emptyViews[myTab].setVisibility(View.INVISIBLE);// 初始化的时候隐藏
		viewPager.setCurrentItem(0);
		updateTabChecks();
	}

	public static void launch(Activity activity) {
		MobclickAgent.onEvent(activity, "fx_qz");
		activity.startActivity(new Intent(activity, ChatroomAndGroupActivity.class));
	}

	// 处理某个页面请求返回的群组列表
	void onGroupListLoaded(ResultEntity entity, int tab) {
		// Page 1 means a fresh load, so old rows are dropped before the new ones are added.
		if (pageNumbers[tab] == 1) {
			groupLists[tab].clear();
		}
		ResultList resultList = entity.getResultListEntity();
		Collection list = resultList.getList(GroupEnttiy.class);
		if (list != null) {
			groupLists[tab].addAll(list);
		}
		// Nearby results are a single page. For the other two tabs, a full page means more may
		// exist. With perpage 20, 20 rows turn load-more on and advance the next page to 2. 7 rows
		// turn it off and leave the page number unchanged.
		switch (tab) {
		case nearbyTab:
			listViews[tab].setCanLoadMore(false);
			break;
		case hotTab:
			if (list != null && list.size() != 0 && list.size() >= resultList.perpage) {
				listViews[tab].setCanLoadMore(true);
				pageNumbers[tab]++;
				break;
			}
			listViews[tab].setCanLoadMore(false);
			break;
		case myTab:
			needMyRefresh = false;
			if (list != null && list.size() != 0 && list.size() >= resultList.perpage) {
				listViews[tab].setCanLoadMore(true);
				pageNumbers[tab]++;
				break;
			}
			listViews[tab].setCanLoadMore(false);
			break;
		}
		if (emptyViews[tab] != null) {
			emptyViews[tab].setVisibility(View.VISIBLE);
		}
		adapters[tab].notifyDataSetChanged();
	}

	final void updateTabChecks() {
		switch (viewPager.getCurrentItem()) {
		case nearbyTab:
			nearbyRadio.setChecked(true);
			hotRadio.setChecked(false);
			myRadio.setChecked(false);
			break;
		case hotTab:
			nearbyRadio.setChecked(false);
			hotRadio.setChecked(true);
			myRadio.setChecked(false);
			break;
		case myTab:
			nearbyRadio.setChecked(false);
			hotRadio.setChecked(false);
			myRadio.setChecked(true);
			break;
		}
	}

	void loadTabIfNeeded(int tab) {

		// When logged out, the my-groups tab only shows its empty view and returns without
		// clearing loadPending, so it still loads once the user logs in.
		if (!LoginUtils.isLoggedIn() && tab == myTab) {
			if (emptyViews[myTab] != null) {
				emptyViews[tab].setVisibility(View.VISIBLE);
			}
			return;
		}
		// The pending flag is cleared as the request starts, so a tab loads once unless a refresh
		// or needMyRefresh asks again.
		if (loadPending[tab] || (tab == myTab && needMyRefresh)) {
			loadPending[tab] = false;
			resetAndLoad(tab);
		}
	}

	final void resetAndLoad(int tab) {
		pageNumbers[tab] = 1;// new start.
		if (emptyViews[tab] != null) {
			emptyViews[tab].setVisibility(View.INVISIBLE);
		}
		requestTab(tab);// load new data.
	}

	/**
	 * The nearby request takes no page number; the other two send the tab's current page, which
	 * onGroupListLoaded advances.
	 */
	final void requestTab(int tab) {
		GroupListResponseHandler responseHandler = new GroupListResponseHandler(
				this, tab);
		switch (tab) {
		case 0:
			GroupEnttiy.requestNearbyGroup(responseHandler);// 周边的请求
			break;
		case 1:
			GroupEnttiy.requestHotGroupList(pageNumbers[tab], responseHandler);// 热门推荐的请求
			break;
		case 2:
			GroupEnttiy.requestMyGroupList(pageNumbers[tab], responseHandler);// 我的群组请求
		}
	}

	private void bindListeners() {
		nearbyRadio.setOnClickListener(tabClickListener);
		hotRadio.setOnClickListener(tabClickListener);
		myRadio.setOnClickListener(tabClickListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int tab = 0; tab < listViews.length; tab++) {
			listViews[tab].setOnRefreshListener(refreshListener);
			listViews[tab].setOnLoadListener(loadListener);
		}

	}

	/**
	 * Each adapter receives the same list object held in groupLists, so those lists must already
	 * exist; onCreate creates them before calling this. Only the my-groups adapter gets true as
	 * its last argument.
	 */
	private void setupAdapters() {// 每个页面的数据适配器的设置
		for (int i = 0; i < listViews.length; i++) {
			adapters[i] = new GroupListAdapter(this, groupLists[i],
					emptyViews[i], listViews[i], adapterCallback,
					i==myTab);
			listViews[i].setAdapter(adapters[i]);
		}
		viewPager.setAdapter(new PagerListAdapter(listViews));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel leaves the lists unchanged.
		if (resultCode == RESULT_CANCELED)
			return;
		// Request code 1 returns a changed group. Membership decides the my-groups list: a member
		// is added at the top unless a group with the same tagid is already there, and a
		// non-member is removed. Every adapter then updates its own copy and is told whether the
		// group was deleted.
		switch (requestCode) {
		case 1:
			if (data != null && data.hasExtra("group")) {
				GroupEnttiy bean = data.getParcelableExtra("group");
				if (bean.isMember()) {
					int foundIndex = -1;
					for (int i = 0; i < groupLists[myTab].size(); i++) {
						if (bean.tagid == groupLists[myTab].get(i).tagid) {
							foundIndex = i;
							break;
						}
					}
					if (foundIndex < 0) {// not found then create new.
						groupLists[myTab].add(0, bean);
					}
				} else {
					adapters[myTab].removeGroup(bean);// remove from my list.
				}
				boolean deleted = false;
				if (data.hasExtra("deleted")) {
					deleted = data.getBooleanExtra("deleted", false);
				}
				for (GroupListAdapter adapter : adapters) {
					adapter.updateGroup(bean, deleted);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.inflateContent(R.layout.activity_chatroom_and_group);
		super.setTitle("群组");
		super.showRightImage().setOnClickListener(tabClickListener);
		// Registered here and removed in onDestroy, so the static listener set drops this screen
		// when it goes away.
		GroupListener.listeners.add(groupObserver);

		// Lists and flags are set up before initViews, bindListeners and setupAdapters, because
		// the adapters are built from these same list objects.
		for (int i = 0; i < emptyViews.length; i++) {// 第1,2,3个页面重置各种状态
			loadPending[i] = true;// 是否需要加载
			pageNumbers[i] = 1;// 第1,2,3个页面中分别属于怎么一个页数的数据
			groupLists[i] = new ArrayList<GroupEnttiy>();// 第1,2,3个页面中包含的数据
		}

		initViews();
		bindListeners();
		setupAdapters();

		int currentTab = viewPager.getCurrentItem();
		loadTabIfNeeded(currentTab);
	}

	@Override
	protected void onDestroy() {
		GroupListener.listeners.remove(groupObserver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The empty view's wording follows login state. When logged out, the span runs from the
		// end of the first sentence to the end of that sentence plus the click text. Since line12
		// is empty, exactly the click text becomes a link handled by loginSpan.
		if (emptyViews[myTab] != null) {
			TextView line1 = (TextView) emptyViews[myTab]
					.findViewById(R.id.text1);
			if (LoginUtils.isLoggedIn()) {
				line1.setText("您还没有加入的群组 : ) ，去查看附近群组吧");
			} else {
				String line11 = "您还未登录，所以只能浏览别的群，您还可以";
				String clickText = "点击登录";
				String line12 = "";

				SpannableString line1string = new SpannableString(line11
						+ line12 + clickText);
				line1string.setSpan(loginSpan, line11.length(),
						(line11 + clickText).length(), 0);
				line1.setText(line1string);
				line1.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}

		if (LoginUtils.isLoggedIn() && viewPager.getCurrentItem() == myTab) {
			loadTabIfNeeded(myTab);
		}
		// Re-reads the pending group from the local database for the current user and pushes the
		// stored copy into every adapter; any failure is only printed.
		if (pendingGroup != null && LoginUtils.isLoggedIn()) {
			try {
				GroupDao dao = new GroupDao(this);
				List<GroupEnttiy> groups = dao.loadGroups(
						MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid(),
						pendingGroup.tagid + "");
				if (groups.size() > 0) {
					GroupEnttiy dbEntity = groups.get(0);
					for (GroupListAdapter adapter : adapters)
						adapter.updateGroup(dbEntity, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pendingGroup = null;
	}
	
}
