/*
 * Group search screen that switches one pull-to-refresh list between four adapters: nearby groups,
 * hot groups, keyword results and search history. Separate SearchGroup* listener and handler
 * classes receive this activity and work on its package-visible fields. The loading flag gates the
 * nearby, hot and search requests so only one runs at a time. Nearby groups are fetched once and
 * then paged locally out of allGroups, while hot groups are paged by the server through hotPage.
 * Search history is kept newest first and saved per uid as one newline-joined preference string.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.GroupClickListener;
import com.lordalor.chatbar.adapter.GroupListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索群组类
 */
public class SearchGroupActivity extends BaseActivity {

	int mode;
	/** 是否需要重新加载附近群组 */
	boolean showNearby;
	/** 附近群组列表 */
	List<GroupEnttiy> nearbyGroups;
	/** 搜索结果群组列表 */
	List<GroupEnttiy> searchResults;

	/** 热门群排行*/
	List<GroupEnttiy> hotGroupsOfType;
	EditText searchInput;/****搜索框*/
	View clearButton;/****清除按钮*/

	private View searchButton;/****搜索按钮(搜索内容点击查询)*/

	/** 历史搜索adapter */
	KeywordAdapter historyAdapter;
	/**
	 *  历史搜索adapter的数据
	 */
	List<String> historyItems;
	/**
	 * 搜索历史记录
	 */
	List<String> searchHistory;
	/**
	 * fillSearchText raises this flag just before it sets the search box from code. Nothing in
	 * this class clears it.
	 */
	boolean ignoreTextChange;

	/** 搜索关键字 */
	String keyword;

	LikeNeteasePull2RefreshListView listView;
	View emptyView;
	GroupListAdapter searchAdapter;
	GroupListAdapter nearbyAdapter;
	GroupListAdapter hotAdapter;
	RadioButton nearbyRadio, hotRadio;
	/**
	 * 1-based page counter for the local paging of nearby groups. pageSize is the number of items
	 * copied per page.
	 */
	int pageIndex;
	int pageSize;
	/**附近群分页加载开始页*/
	private final int nearbyPageStart;
	private final int hotPageStart;
	/** 是否能加载更多 */
	boolean canLoadMoreNearby;
	boolean loadHotFirst;
	int hotPage;
	boolean canLoadMoreHot;
	/**
	 * Set true before every nearby, hot or keyword-search request. It is never cleared in this
	 * class, so the request callbacks must reset it or no further loads can start.
	 */
	boolean loading;

	MobileApplication app;
	UserPrefs prefs;

	String uid;
	UserInfo currentUser;

	private LoadMoreListener loadMoreListener;

	private PullToRefreshListener refreshListener;
	/**
	 *  附近群 热门群 清除按钮 搜索按钮 监听
	 * @see SearchGroupClickListener#onClick(android.view.View)
	 */
	private View.OnClickListener buttonClickListener = new SearchGroupClickListener(this);

	/**
	 * Reads the current user when the activity is constructed, before onCreate; uid then keys the
	 * saved search history. The flags start with nearby groups shown first, and loadHotFirst set
	 * so that the first switch to hot groups triggers a fetch.
	 */
	public SearchGroupActivity() {
		super();
		app = MobileApplication.getInstance();
		prefs = app.getPrefsHelper();
		currentUser  = prefs.getUserInfo(false);
		uid = currentUser.getUid();
		nearbyGroups = new ArrayList<GroupEnttiy>();
		searchResults = new ArrayList<GroupEnttiy>();
		hotGroupsOfType = new ArrayList<GroupEnttiy>();
		historyItems = new ArrayList<String>();
		searchHistory = new ArrayList<String>();

		nearbyPageStart = 1;
		hotPageStart = 2;
		mode = 1;
		loadMoreListener = new SearchGroupLoadMoreListener(this);
		refreshListener = new SearchGroupRefreshListener(this);
		showNearby = true;
		pageIndex = 1;
		pageSize = 10;
		canLoadMoreNearby = false;
		loadHotFirst = true;
		hotPage = 1;
		canLoadMoreHot = false;
		loading = false;
		ignoreTextChange = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_search_group);

		// The custom title is inflated into ll_title2 after the default title bar is hidden.
		swapTitleVisibility();
		LayoutInflater.from(this).inflate(com.lordalor.chatbar.R.layout.title_search_group, (ViewGroup)findViewById(R.id.ll_title2));
		nearbyRadio = (RadioButton)findViewById(R.id.rb_nearby);
		hotRadio = (RadioButton)findViewById(R.id.rb_hot);

		searchInput = (EditText)findViewById(R.id.et_search);

		searchInput.setText("");
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		clearButton = findViewById(R.id.iv_clear);
		searchButton = findViewById(R.id.iv_search);
		listView = (LikeNeteasePull2RefreshListView)findViewById(R.id.listView);
		listView.setAutoLoadMore(true);
		emptyView = findViewById(R.id.search_group_empty_view);

		nearbyRadio.setOnClickListener(buttonClickListener);
		hotRadio.setOnClickListener(buttonClickListener);
		searchInput.setOnEditorActionListener(editorActionListener);
		searchInput.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(buttonClickListener);

		searchButton.setOnClickListener(buttonClickListener);

		listView.setOnLoadListener(loadMoreListener);
		listView.setOnRefreshListener(refreshListener);

		// Only searchAdapter gets emptyView, so the empty placeholder applies to keyword results
		// alone.
		historyAdapter = new KeywordAdapter(this, this, historyItems);
		nearbyAdapter = new GroupListAdapter(this, nearbyGroups, null, listView, itemListener, false);
		hotAdapter = new GroupListAdapter(this, hotGroupsOfType, null, listView, itemListener, false);
		searchAdapter = new GroupListAdapter(this, searchResults, emptyView, listView, itemListener, false);

		// History is stored under uid + "GroupSearchHistory" as entries joined by "\n". Blank
		// segments are skipped, so an empty saved string leaves both lists empty.
		String history = prefs.prefs.getString(uid+"GroupSearchHistory", "");
		if(!TextUtils.isEmpty(history)){
			String[] hList = history.split("\n");
			for (String h : hList) {
				if(!TextUtils.isEmpty(h)){
					searchHistory.add(h);
					historyItems.add(h);
					historyAdapter.footerVisibility = View.VISIBLE;
				}
			}
			historyAdapter.notifyDataSetChanged();
		}

		// showNearby starts true, so this first call fetches nearby groups from page 1.
		refreshList();

	}
	/**
	 * 隐藏默认标题栏，显示自定义标题栏
	 */
	private void swapTitleVisibility(){

		findViewById(R.id.ll_title).setVisibility(View.GONE);
		findViewById(R.id.ll_title2).setVisibility(View.VISIBLE);
	}
	/**
	 * 显示附近群组列表
	 */
	final void refreshList() {
		// When showNearby is true the nearby list is refetched. Otherwise the cached nearbyAdapter
		// is reattached and its last load-more state is restored.
		if (showNearby) {
			reloadNearby();
		} else {
			listView.setAdapter(nearbyAdapter);
			listView.setCanLoadMore(canLoadMoreNearby);
			listView.setCanRefresh(true);
		}
	}

	/**重新加载附近群组*/
	final void reloadNearby() {
		pageIndex = nearbyPageStart;
		loadNearbyGroups();
	}

	public static void start(Activity activity){
		Intent intent = new Intent(activity, SearchGroupActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 按关键字搜索群组
	 * @param content 关键字
	 */
	void startSearch(String content) {
		// Ignored for empty text or while another load is in progress.
		if (!TextUtils.isEmpty(content) && !loading) {
			keyword = content;
			// The text is set first so that setSelection can place the cursor after the full
			// keyword.
			fillSearchText(keyword);
			searchInput.setSelection(searchInput.getText().length());
			loading = true;
			GroupEnttiy.requestSearch(content, new SearchGroupSearchCallback(this, content));
		}
	}

	/****
	 * 设置搜索框文字
	 * @param content
	 * @function 设置文字时忽略此次文字变化
	 */
	private void fillSearchText(String content){
		ignoreTextChange = true;
		searchInput.setText(content);
	}

	/**
	 * 将关键字放到搜索历史最前面并保存
	 */
	void saveSearchHistory(String content) {
		int i = 0;
		// Does nothing when content is already first. Otherwise it drops the earlier copy, puts
		// content in front and saves. Example: [a, b, c] with b gives [b, a, c], saved as
		// "b\na\nc". historyItems is not updated here.
		if (!TextUtils.isEmpty(content) && (searchHistory.size() <= 0 || !searchHistory.get(0).equals(content))) {
			for (int j = 0; j < searchHistory.size(); j++) {
				if (content.equals(searchHistory.get(j))) {
					searchHistory.remove(j);
					break;
				}
			}
			searchHistory.add(0, content);
			StringBuffer buffer = new StringBuffer();
			for (; i < searchHistory.size(); i++) {
				if (i != 0) {
					buffer.append("\n");
				}
				buffer.append(searchHistory.get(i));
			}
			prefs.saveGroupSearchHistory(uid, buffer.toString());
		}
	}

	/**
	 * 搜索框文字变化：为空时显示搜索历史，否则请求热门搜索词
	 */
	void onSearchTextChanged() {
		String text = searchInput.getText().toString().trim();
		// Text equal to the last keyword, such as the text just set by startSearch, triggers
		// nothing.
		if (!text.equals(keyword)) {
			// An empty box rebuilds the history list from searchHistory and disables load-more and
			// refresh.
			if (TextUtils.isEmpty(text)) {
				historyItems.clear();
				keyword = "";
				for (String h : searchHistory) {
					historyItems.add(h);
					historyAdapter.footerVisibility = View.VISIBLE;
				}
				listView.setAdapter(historyAdapter);
				listView.setCanLoadMore(false);
				listView.setCanRefresh(false);
				historyAdapter.notifyDataSetChanged();
				return;
			}
			// Non-empty text asks chatbar_space.php for hot search terms (do=mtag,
			// op=gethotsearch), and SearchGroupKeywordHandler receives the reply. The loading flag
			// is not checked here.
			SearchGroupKeywordHandler handler = new SearchGroupKeywordHandler(this, text);
			StringBuffer url = new StringBuffer();
			url.append(String.valueOf(app.serverAddress) + "chatbar_space.php");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("do", "mtag");
			map.put("op", "gethotsearch");
			map.put("lbuid", uid);
			map.put("str", text);
			MyRequestParams2 params = new MyRequestParams2(url, null, map);
			HttpUtil.request(url.toString(), params, handler);
		}
	}

	private TextWatcher textWatcher = new SearchGroupTextWatcher(this);

    /******
     *  加载附近群组：第一页从服务器请求，其余页从已获取的群组中分页
     */
	final void loadNearbyGroups() {
		if (!loading) {
			// The first page comes from the server through SearchGroupNearbyHandler. Later pages
			// are copied out of allGroups without a request.
			if (pageIndex == nearbyPageStart) {
				loading = true;
				GroupEnttiy.requestNearbyGroup( new SearchGroupNearbyHandler(this));
			} else {
				// Copies the slice for pageIndex. With pageSize 10 and pageIndex 2, indices 10 to
				// 19 are copied, stopping early when allGroups is shorter.
				for (int i = (pageIndex-nearbyPageStart)*pageSize; i < allGroups.size() && i < pageSize*pageIndex; i++) {
					nearbyGroups.add(allGroups.get(i));
				}

				// Example with 25 groups at pageIndex 2: 25 ≥ 20, so load-more stays on and
				// pageIndex becomes 3. The next call copies indices 20 to 24, and 25 < 30 turns
				// load-more off.
				if(allGroups.size() == 0 || allGroups.size() < pageSize*pageIndex){
					canLoadMoreNearby = false;
					listView.setCanLoadMore(false);
				}else{
					listView.setCanLoadMore(true);
					canLoadMoreNearby = true;
					pageIndex++;
				}
				nearbyAdapter.notifyDataSetChanged();
				// Both are called so that whichever gesture started the load, load-more or
				// pull-refresh, has its indicator stopped.
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * 显示热门群列表，首次显示时加载
	 */
	void showHotGroups() {
		// loadHotFirst is not cleared in this class. Until it is, every call refetches hot groups
		// from page 1.
		if (loadHotFirst) {
			reloadHotGroups();
		} else {
			listView.setAdapter(hotAdapter);
			listView.setCanLoadMore(canLoadMoreHot);
			listView.setCanRefresh(true);
		}
	}

    /****
     * 从第一页重新加载热门群
     */
	final void reloadHotGroups() {
		// Resets to page 1 rather than hotPageStart.
		hotPage = 1;
		loadHotGroups();
	}

	/** 清空搜索历史 */
	void clearSearchHistory() {
		// Clears the saved and the in-memory history but not historyItems, so the shown list keeps
		// its entries until it is rebuilt.
		prefs.saveGroupSearchHistory(uid, "");
		searchHistory.clear();
	}

	/* 加载热门群*/
	final void loadHotGroups() {
		// hotPage is passed as is and is not advanced here.
		if (!loading) {
			loading = true;
			GroupEnttiy.requestHotGroupList(hotPage,  
					new SearchGroupHotHandler(this));
		}
	}
	/**响应键盘回车事件*/
	private TextView.OnEditorActionListener editorActionListener = new SearchGroupEditorActionListener(this);
	/****
	 *
	 * @see GroupClickListener
	 */
	private GroupClickListener itemListener = new SearchGroupItemClickListener(this);
	/** 已获取的全部附近群组，用于本地分页 */
	List<GroupEnttiy> allGroups;

}
