/*
 * Lists users who offer a service category, with an optional sub-category and filters for sex,
 * sequence and scope. onCreate requires a logged-in user and the category extra, loads the
 * category's sub-categories, builds the list and category picker in initViews, shows any cached
 * result at once and then triggers a refresh. loadData posts the page, filters, last known
 * location and lasttime to the server, and ServiceListCallback handles the reply. The refresh,
 * load-more, category and toolbar listeners each receive this activity and work through its shared
 * fields such as page, hasMore and the users list.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.UserListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.view.ServiceCategoryView;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ListByServiceCategoryActivity extends BaseActivity {
	ServiceCategory category;
	ServiceCategory subCategory;
	private UserInfo user;
	LikeNeteasePull2RefreshListView listView;
	// The adapter reads this list directly, so changes to it need notifyDataSetChanged to show.
	List<UserInfo> users = new ArrayList<UserInfo>();
	BaseAdapter adapter;
	ServiceCategoryView categoryView;
	List<ServiceCategory> serviceCategories;
	// Tracks whether the category picker is open; it changes together with the arrow icon in
	// collapseCategories and expandCategories.
	boolean categoryExpanded = false;
	// Sent as lasttime on every request; starts at "0".
	String lastTime = "0";
	// 0 is the starting value of each filter; scope is left out of the request entirely while it
	// is 0.
	int sexFilter = 0;
	int sequenceFilter = 0;
	int scopeFilter = 0;
	// One-based page number, sent as a URL parameter.
	int page = 1;
	boolean hasMore = true;
	PullToRefreshListener refreshListener = new ListRefreshListener(this);
	private LoadMoreListener loadListener = new ListLoadMoreListener(this);

	private void initViews() {
		listView = (LikeNeteasePull2RefreshListView) findViewById(R.id.listView);
		categoryView = (ServiceCategoryView) findViewById(R.id.categoryView);
		listView.setCanRefresh(true);
		// Load-more starts switched off here while auto-load is on, so further pages load only
		// once load-more is enabled.
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(true);
		// Needs categoryView and the base class rightImage to exist, which is why it runs after
		// the findViewById calls.
		collapseCategories();
		adapter = new UserListAdapter(this, users);
		listView.setAdapter(adapter);

		// Picker labels are each sub-category's toString in list order, so picker indexes line up
		// with serviceCategories.
		String[] items = new String[serviceCategories.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = serviceCategories.get(i).toString();
		}
		categoryView.setItems(items, null);
		categoryView.setOnItemClickListener(new CategorySelectListener(this));
		ListToolbarClickListener toolbarClickListener = new ListToolbarClickListener(
				this);
		// The title area and the filter button share one listener.
		super.titleLayout.setOnClickListener(toolbarClickListener);
		super.deleteButton.setOnClickListener(toolbarClickListener);
		ListItemClickListener clickListener = new ListItemClickListener(this);
		listView.setOnItemClickListener(clickListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadListener(loadListener);
	}

	public static void start(Activity activity,
			ServiceCategory serviceCategory) {
		// Does nothing when either argument is null.
		if (activity == null || serviceCategory == null)
			return;
		Intent intent = new Intent();
		intent.setClass(activity, ListByServiceCategoryActivity.class);
		intent.putExtra("serviceCategory", serviceCategory);
		activity.startActivity(intent);
	}

	// Requests the users of the current category with the chosen filters
	void loadData() {
		// Without a last location, longitude and latitude are sent as empty strings.
		BDLocation location = MobileApplication.getInstance().getLastLocation();
		String longitude = "";
		String latitude = "";
		if (location != null) {
			longitude = String.valueOf(location.getLongitude());
			latitude = String.valueOf(location.getLatitude());
		}
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_space.php");
		Map<String, String> urlParams = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		urlParams.put("do", "service");
		urlParams.put("view", "service_user");
		urlParams.put("page", String.valueOf(page));
		postParams.put("sex", String.valueOf(sexFilter));
		postParams.put("sequence", String.valueOf(sequenceFilter));
		if (scopeFilter != 0) {
			postParams.put("scope", String.valueOf(scopeFilter));
		}
		postParams.put("longitude", longitude);
		postParams.put("latitude", latitude);
		postParams.put("lasttime", lastTime);
		// A chosen sub-category is sent as servicenodeid in place of serviceid; for a sub-category
		// with id 12 the request carries servicenodeid="12" and no serviceid.
		if (subCategory != null) {
			postParams.put("servicenodeid", "" + subCategory.id);
		} else {
			postParams.put("serviceid", "" + category.id);
		}
		// sb is handed over with both maps before its text is used as the request URL.
		MyRequestParams2 requestParams = new MyRequestParams2(sb, urlParams,
				postParams);
		HttpUtils2.sendPostRequest(sb.toString(), requestParams,
				new ServiceListCallback(this));
	}

	final void collapseCategories() {
		categoryView.setVisibility(View.GONE);
		rightImage.setImageResource(R.drawable.down_arrow);
		categoryExpanded = false;
	}

	void expandCategories() {
		categoryView.setVisibility(View.VISIBLE);
		rightImage.setImageResource(R.drawable.up_arrow);
		categoryExpanded = true;
	}

	void markNoMore() {
		hasMore = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_list_by_service_category);
		user = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false);
		category = (ServiceCategory) getIntent().getSerializableExtra(
				"serviceCategory");
		// Both must be present; finishing here returns before any view is set up.
		if (user == null || category == null) {
			finish();
			return;
		}
		serviceCategories = WelcomeActivity.getServiceCategories(this,
				category.id);
		// An empty list keeps initViews working when no sub-categories are stored for this
		// category.
		if (serviceCategories == null) {
			serviceCategories = new ArrayList<ServiceCategory>();
		}
		super.setTitle(category.service);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(R.drawable.down_arrow);
		super.deleteButton.setText("筛选");
		initViews();
		// The cache name is prefixed with the category id, so each category keeps its own cached
		// list.
		String file_path = this.category.id
				+ Const.getCacheFileName(Const.FileNames.FILENAME_SERVICE_USER_LIST);
		String fileUrl;
		fileUrl = MobileApplication.getInstance().getCachePath(file_path);
		File file = new File(fileUrl);
		if (file.exists()) {
			try {
				String cache = MobileApplication.getInstance()
						.readCacheFile(file_path, true);
				if (!TextUtils.isEmpty(cache)) {
					users.clear();
					ResultEntity resultEntity = JsonUtil.fromJson(cache,
							ResultEntity.class);
					ResultList resultList = resultEntity.getResultListEntity();
					// A cached result with zero entries is deleted rather than shown.
					if (resultList.count == 0) {
						MobileApplication.getInstance().deleteCacheFile(
								file_path);
					} else {
						users.addAll(resultList.getList(UserInfo.class));
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception ex) {
				// An unreadable or unparsable cache is removed so it is not read again.
				MobileApplication.getInstance().deleteCacheFile(file_path);
			}
		}
		// Starts the first server request through the same listener a pull-down uses, after any
		// cached users are already on screen.
		refreshListener.onPullRefresh();
	}
}
