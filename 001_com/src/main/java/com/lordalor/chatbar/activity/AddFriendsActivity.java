/*
 * Searches for users by a typed keyword and shows the matches in a paged list. searchFromInput
 * reads the search box, resets page to 1 and calls search, which posts the keyword with the saved
 * user's uid and the page number, handing the reply to a handler object built with this activity.
 * handleSearchResult takes a reply's JSON and fills users, which FriendsAdapter shows. Page 1
 * replaces the list and later pages append. A full page turns load-more on and advances page, so
 * the next search call fetches the following page.
 */
package com.lordalor.chatbar.activity;

import org.json.JSONException;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.FriendsAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendsActivity extends BaseActivity {

	/**
	 * 控件
	 */
	EditText searchEdit;
	View searchButton;
	LikeNeteasePull2RefreshListView listView;
	/**
	 * 适配器
	 */
	BaseAdapter userAdapter;
	/**
	 * 数据
	 */
	String searchKey; // 搜索关键字
	/**
	 * Read once when the activity object is built; its uid goes out with every search request.
	 */
	private UserInfo savedUser = MobileApplication.getInstance()
			.getPrefsHelper().getUserInfo(false);
	/**
	 * Shared with FriendsAdapter, so changes show only after notifyDataSetChanged;
	 * handleSearchResult clears it for page 1 and appends for later pages.
	 */
	List<UserInfo> users = new ArrayList<UserInfo>(); // 搜索到的用户
	/**
	 * One-based page sent with the request; searchFromInput and resetPage set it to 1, and
	 * handleSearchResult increments it after a full page.
	 */
	int page = 1;
	/**
	 * Not sent to the server; it is only the count a reply must reach for more pages to be
	 * assumed.
	 */
	int pageSize = 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_add_friends);
		super.setTitle("查找");
		// 初始化控件
		searchEdit = (EditText) findViewById(R.id.et_search_by);
		searchButton = findViewById(R.id.btn_search);
		listView = (LikeNeteasePull2RefreshListView) findViewById(R.id.lv);
		// 初始化适配器
		userAdapter = new FriendsAdapter(users, this);
		listView.setAdapter(userAdapter);
		// Refresh and load-more start off; handleSearchResult turns load-more on only after a full
		// page arrives.
		listView.setCanRefresh(false);
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		// 初始化监听器
		backLayout.setOnClickListener(viewClickListener);
		searchButton.setOnClickListener(viewClickListener);
		// These listener fields are declared further down but are set when the object is
		// constructed, before onCreate runs, so they are not null here.
		listView.setOnLoadListener(loadListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AddFriendsItemClickListener(
			this);

	/**
	 * 搜索好友
	 */
	final void search() {
		// The keyboard is hidden before the empty-key check, so it closes even when no request is
		// sent.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// A null or empty key sends nothing and leaves the list as it is.
		if (searchKey == null || searchKey.length() == 0) {
			return;
		}
		StringBuffer url = new StringBuffer("");
		// The same buffer is passed to MyRequestParams2 and, as a string, as the POST address.
		url.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_cp.php");
		Map<String, String> urlParamsMap = new HashMap<String, String>();
		Map<String, Object> dataParamsMap = new HashMap<String, Object>();
		// ac and op select the action on the server script; the keyword travels separately in the
		// data map.
		urlParamsMap.put("ac", "friend");
		urlParamsMap.put("op", "finduser");
		urlParamsMap.put("lbuid", savedUser.getUid());
		urlParamsMap.put("page", page + "");
		dataParamsMap.put("str", searchKey.trim());
		MyRequestParams2 requestParams = new MyRequestParams2(url, urlParamsMap,
				dataParamsMap);
		HttpUtils2.sendPostRequest(url.toString(), requestParams, new AddFriendsHandler(this));
	}

	/**
	 * 处理搜索结果
	 */
	static void handleSearchResult(AddFriendsActivity activity, String json) throws JSONException {
		// Load-more is switched off first, so an error reply or a short page leaves it off.
		activity.listView.setCanLoadMore(false);
		// Page 1 means a new search, so old results are cleared before parsing; on an error for
		// page 1 the list ends up empty.
		if (activity.page == 1) {
			activity.users.clear();
		}
		ResultEntity entity = JsonUtil.fromJson(json, ResultEntity.class);
		MobileApplication.getInstance();
		// When the error code is handled here, the method notifies the adapter and returns.
		if (MobileApplication.handleErrorCode(activity, entity.error_code)) {
			activity.userAdapter.notifyDataSetChanged();
			return;
		}
		if (entity.ret == 1) {
			ResultList resultListEntity = entity.getResultListEntity();
			// An empty first page shows "not found". An empty later page falls to the else branch,
			// adds nothing and keeps load-more off.
			if (resultListEntity.count <= 0 && activity.page == 1) {
				ToastUtils.showToast(activity, "找不到用户", Toast.LENGTH_SHORT);
			} else {
				List<UserInfo> list = resultListEntity.getList(UserInfo.class);
				activity.users.addAll(list);
				// 返回数量达到一页时才允许加载更多
				if (resultListEntity.count != 0
						&& resultListEntity.count >= activity.pageSize) {
					activity.listView.setCanLoadMore(true);
					activity.page++;
				} else {
					activity.listView.setCanLoadMore(false);
				}
			}
		} else if (activity.page == 1) {
			ToastUtils.showToast(activity, entity.msg, Toast.LENGTH_SHORT);
		}
		// Runs on every path that gets here, so the list reflects the clear or the appended items.
		activity.userAdapter.notifyDataSetChanged();
	}

	/**
	 * Only resets the counter; the old results stay until the next reply for page 1 clears them.
	 */
	static void resetPage(AddFriendsActivity activity) {
		activity.page = 1;
	}

	/**
	 * 以输入框内容重新搜索
	 */
	static void searchFromInput(AddFriendsActivity activity) {
		// Because page becomes 1, the reply to this search replaces the current results.
		activity.searchKey = activity.searchEdit.getText().toString();
		activity.page = 1;
		activity.search();
	}

	/**
	 * 加载更多的监听器
	 */
	private LoadMoreListener loadListener = new AddFriendsRefreshListener(this);

	/**
	 * 刷新的监听器
	 */
	private PullToRefreshListener refreshListener = new AddFriendsRefreshListener2(this);

	/**
	 * 点击事件的监听器
	 */
	private View.OnClickListener viewClickListener = new AddFriendsClickListener(this);

}
