/*
 * Shows a paged list of users in the same city, fetched from the server and optionally narrowed by
 * saved filter criteria, with a header pager of randomly picked users above it. The launch helpers
 * start the screen with a constellation id and title as intent extras; onCreate reads the flag and
 * isright extras and sets up the title bar. requestNearbyUsers builds a POST request from the
 * page, lastTime, location and filter fields and hands the reply to CityStarCallback;
 * handleResponse then appends users, advances page and switches load-more on or off. page and
 * lastTime are shared paging state: onRefresh resets both to start again from page 1, and replies
 * for any other page are ignored.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.NearbyMutiActivity;
import com.lordalor.chatbar.activity.ScreenActivity;
import com.lordalor.chatbar.adapter.FriendsAdapter;
import com.lordalor.chatbar.adapter.UserPagerAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;
import com.lordalor.chatbar.weight.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CitytomakefriendsActivity extends BaseActivity implements
		XListViewListener {

	UserInfo userInfo;
	LikeNeteasePull2RefreshListView listView;
	BaseAdapter adapter;
	List<UserInfo> userList = new ArrayList<>();
	/**
	 * page is the next page to request: it starts at 1 and rises by one after each accepted reply.
	 * lastTime holds the server's lasttime value, which is sent back with the next request.
	 * pageCount is the number of header pages.
	 */
	int page = 1, lastTime, pageCount;
	/**
	 * Becomes true when any criterion is non-zero or a constellation came in the intent. While
	 * true, filter parameters are sent and page 1 is not written to the cache.
	 */
	boolean filtered = false;
	/**
	 * Zero in any of these means "not set". Non-zero bloodType, bornTag, scope and lastActivity
	 * are indexes into ScreenActivity's id tables, not ids.
	 */
	private int sex, lastActivity, scope, bloodType, minAge, maxAge, bornTag;
	int constellation;
	/**
	 * Number of users on each header pager page; it is also passed to UserPagerAdapter.
	 */
	int pageSize = 8;

	/**
	 * Pass -1 to leave out the constellation extra. The flag extra is always true, so the screen
	 * shows its title bar and builds no header pager.
	 */
	public static void launch(Activity activity, int constellation, String title) {
		Intent intent = new Intent(activity, CitytomakefriendsActivity.class);
		if (constellation != -1)
			intent.putExtra("constellation_id", constellation);
		if (!TextUtils.isEmpty(title))
			intent.putExtra("title", title);
		intent.putExtra("flag", true);
		activity.startActivity(intent);
	}

	static void dispatchResponse(CitytomakefriendsActivity activity,
			String response) throws JSONException {
		activity.handleResponse(response);
	}

	/**
	 * When flagExtra is set, constellation keeps the index taken from the intent instead of the
	 * saved one. If all eight values are 0, filtered becomes false; a single non-zero value makes
	 * it true.
	 */
	final void loadFilters() {
		UserPrefs helper = MobileApplication.getInstance().getPrefsHelper();
		String criterionUid = helper.getUserInfo(false).getUid();
		sex = helper.getCriterionSex(criterionUid);
		lastActivity = helper.getCriterionTime(criterionUid);
		scope = helper.getCriterionDistance(criterionUid);
		if (!flagExtra) {
			constellation = helper.getCriterionConstellation(criterionUid);
		}
		bloodType = helper.getCriterionBlood(criterionUid);
		minAge = helper.getCriterionMinAge(criterionUid);
		maxAge = helper.getCriterionMaxAge(criterionUid);
		bornTag = helper.getCriterionAnimal(criterionUid);
		if (sex == 0 && lastActivity == 0 && scope == 0 && constellation == 0
				&& bloodType == 0 && minAge == 0 && maxAge == 0 && bornTag == 0) {
			filtered = false;
		} else {
			filtered = true;
		}
	}

	/**
	 * Same as launch, but it also sets isright, which makes onCreate hide deleteButton.
	 */
	public static void launchWithRight(Activity activity, int constellation,
			String title) {
		Intent intent = new Intent(activity, CitytomakefriendsActivity.class);
		if (constellation != -1)
			intent.putExtra("constellation_id", constellation);
		if (!TextUtils.isEmpty(title))
			intent.putExtra("title", title);
		intent.putExtra("flag", true);
		intent.putExtra("isright", true);
		activity.startActivity(intent);
	}

	/**
	 * On ret 1 this rebuilds the header pager from the reply and caches the raw reply; any other
	 * ret shows resultEntity.msg.
	 */
	static void handleTodayStarResponse(CitytomakefriendsActivity activity,
			String response) throws JSONException {
		ResultEntity resultEntity = JsonUtil.fromJson(response,
				ResultEntity.class);
		if (resultEntity.ret == 1) {
			List list = (List) resultEntity.getResultListEntity().getList(
					UserInfo.class);
			activity.headerUsers.clear();
			int pages;
			// Page count is the ceiling of size / pageSize. With pageSize 8: 5 users give 1 page,
			// 16 give 2, and 17 give 17/8 + 1 = 3. The count is then capped at maxPages, so at
			// most 9 × 8 = 72 users are shown.
			if (list.size() < activity.pageSize) {
				pages = 1;
			} else {
				int size = list.size();
				pages = size % activity.pageSize == 0 ? size / activity.pageSize
						: size / activity.pageSize + 1;
			}
			activity.pageCount = pages;
			if (activity.pageCount > activity.maxPages) {
				activity.pageCount = activity.maxPages;
			}
			// Old indicators are removed before new ones are built, so they always match
			// pageCount. The dot at the pager's current item gets the focused drawable.
			activity.indicatorGroup.removeAllViews();
			activity.indicatorViews.clear();
			for (int i = 0; i < activity.pageCount; i++) {
				ImageView view = new ImageView(activity);
				view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
				view.setPadding(5, 0, 5, 0);
				activity.indicatorViews.add(view);
				if (i == activity.guidePager.getCurrentItem()) {
					activity.indicatorViews.get(i).setImageDrawable(
							activity.getResources().getDrawable(
									R.drawable.page_focused));
				} else {
					activity.indicatorViews.get(i).setImageDrawable(
							activity.getResources().getDrawable(
									R.drawable.page_unfocused));
				}
				activity.indicatorGroup.addView(activity.indicatorViews.get(i));
			}
			int total = activity.pageCount * activity.pageSize;
			Random random = new Random();
			// 随机取出用户填充头部分页
			for (int i = 0; i < total; i++) {
				// Each pass removes one user from list, so no user appears twice. While more than
				// one user remains, the index is drawn from 0 to size-2; the last element is taken
				// only once it is the only one left. The loop stops early if the list runs out
				// before total.
				int size = list.size();
				if (size == 0) {
					break;
				}
				if (size == 1) {
					activity.headerUsers.add((UserInfo) list.remove(0));
				} else {
					size--;
					int index = random.nextInt(size);
					activity.headerUsers.add((UserInfo) list.remove(index));
				}
			}
			activity.guidePager.getAdapter().notifyDataSetChanged();
			MobileApplication.getInstance().writeFile(
					Const.getCacheFileName(Const.FileNames.FILENAME_TODAYSTAR),
					response, false);
			return;
		}
		ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
	}

	/**
	 * synchronized so replies are handled one at a time. If handleErrorCode reports that it
	 * handled the error code, the reply is dropped.
	 */
	private synchronized void handleResponse(String response)
			throws JSONException {
		ResultEntity resultEntity = JsonUtil.fromJson(response,
				ResultEntity.class);
		if (MobileApplication.getInstance().handleErrorCode(this,
				resultEntity.error_code))
			return;
		if (resultEntity.ret == 1) {
			JSONObject json = new JSONObject(resultEntity.data);
			// A reply for a page other than the current one is stale, for example one arriving
			// after onRefresh reset page, and is skipped.
			if (json.getInt("page") == page) {
				lastTime = json.getInt("lasttime");
				// perpage and count default to 0 when absent. A count of 0 gives an empty array
				// without reading "list".
				int perPage = json.has("perpage") ? json.getInt("perpage") : 0;
				int count = json.has("count") ? json.getInt("count") : 0;
				UserInfo[] infos = count == 0 ? new UserInfo[0] : JsonUtil
						.fromJsonArray(json.getJSONArray("list"), UserInfo.class);
				if (page == 1) {
					userList.clear();
					// Only a logged-in user, with no constellation filter, is inserted at the top.
					// Because showSelfFirst is then cleared, this happens at most once in the
					// activity's lifetime.
					if (LoginUtils.isLoggedIn()
							&& constellation == 0 && showSelfFirst ) {// 本地信息插到列表最上
						currentUser.setUpdatetime(System.currentTimeMillis()+"");
						userList.add(0, currentUser);
						showSelfFirst = false;
					}
					if (!filtered) {// 进行筛选时不保存
						MobileApplication.getInstance()
								.writeFile(Const.getCacheFileName(Const.FileNames.FILENAME_CITYWIDE),
										response, false);
					}
				}
				for (UserInfo info : infos) {
					userList.add(info);
				}
				adapter.notifyDataSetChanged();
				if (page == 1) {
					listView.setSelectionFromTop(0, 0);
				}
				page++;
				// Example: with perPage 20, count 12 turns load-more off and count 20 keeps it on.
				// With perpage absent, only count 0 turns it off.
				if (count == 0 || (perPage != 0 && count < perPage)) {
					listView.setCanLoadMore(false);
				} else {
					listView.setCanLoadMore(true);
				}
			}
		} else {
			Toast.makeText(CitytomakefriendsActivity.this, resultEntity.msg, Toast.LENGTH_SHORT)
					.show();
		}
	}

	static void resetPage(CitytomakefriendsActivity activity) {
		activity.page = 1;
	}

	static void resetLastTime(CitytomakefriendsActivity activity) {
		activity.lastTime = 0;
	}

	/**
	 * Converts the constellation_id extra into its index in ScreenActivity.constellationIds. If no
	 * entry matches, constellation stays as it was, but filtered and flagExtra are still set.
	 */
	static void readIntentExtras(CitytomakefriendsActivity activity) {
		Intent intent = activity.getIntent();
		int constellationId = intent.getIntExtra("constellation_id", 0);
		String title = null;
		if (intent.hasExtra("title"))
			title = intent.getStringExtra("title");
		if (constellationId != 0) {
			int[] ids = ScreenActivity.constellationIds;
			for (int i = 0; i < ids.length; i++) {
				if (constellationId == ids[i]) {
					activity.constellation = i;
				}
			}
			activity.filtered = true;
			activity.flagExtra = true;
		}
		if (!TextUtils.isEmpty(title))
			activity.setTitle(title);
	}

	/**
	 * Listeners must already exist here; they are set up in field initializers. The header is
	 * added before setAdapter and only when flagExtra is false, so headerView, guidePager and
	 * indicatorViews stay null otherwise.
	 */
	static void initViews(CitytomakefriendsActivity activity) {
		activity.listView = (LikeNeteasePull2RefreshListView) activity
				.findViewById(R.id.lv_findfriends_fujin);
		activity.listView.setCanLoadMore(false);
		activity.listView.setCanRefresh(true);
		activity.listView.setAutoLoadMore(true);
		activity.listView.setMoveToFirstItemAfterRefresh(false);
		activity.listView.setFooterDividersEnabled(true);
		activity.backLayout.setOnClickListener(activity.buttonClickListener);
		activity.deleteButton.setOnClickListener(activity.buttonClickListener);
		activity.listView.setOnRefreshListener(activity.refreshListener);
		activity.listView.setOnLoadListener(activity.loadMoreListener);
		if (NearbyMutiActivity.instance != null
				&& NearbyMutiActivity.instance.deleteButton != null) {
			NearbyMutiActivity.instance.deleteButton
					.setOnClickListener(activity.buttonClickListener);
		}
		activity.adapter = new FriendsAdapter(activity.userList, activity,
				(byte) 0);
		if (!activity.flagExtra) {
			activity.headerView = LayoutInflater.from(activity).inflate(
					R.layout.viewpage_header, null);
			activity.listView.addHeaderView(activity.headerView);
			activity.guidePager = (ViewPager) activity.headerView
					.findViewById(R.id.guidePages);
			activity.indicatorGroup = (LinearLayout) activity.headerView
					.findViewById(R.id.viewGroup);
			activity.indicatorViews = new ArrayList<>();
			activity.guidePager.setAdapter(new UserPagerAdapter(activity,
					activity.headerUsers, activity.pageSize, activity.guidePager));
			activity.headerView.findViewById(R.id.tv_today_super)
					.setOnClickListener(activity.todayClickListener);
			activity.guidePager.setOnPageChangeListener(activity.pageChangeListener);
		}
		activity.listView.setAdapter(activity.adapter);
	}

	/**
	 * page and lastTime go to different maps: page goes into args with do and lbuid, lastTime into
	 * params with the location and filters. Both maps and the URL buffer are passed to
	 * MyRequestParams2.
	 */
	final void requestNearbyUsers() {
		StringBuffer sb = new StringBuffer("");
		sb.append(MobileApplication.getInstance()
				.serverAddress + "chatbar_space.php");
		Map<String, String> args = new HashMap<>();
		Map<String, String> params = new HashMap<>();
		args.put("do", "nearby");
		args.put("page", page + "");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		// A missing or empty uid is sent as "0".
		args.put("lbuid", (lbuid == null || lbuid.isEmpty()) ? "0" : lbuid);
		params.put("lasttime", lastTime + "");
		// These fixed coordinates are sent when the application has no location.
		String longitude = "114.10638";
		String latitude = "22.55189";
		BDLocation location = MobileApplication.getInstance().getLocation();
		if (location != null) {
			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
		}
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		// Any exception while reading the address fields is swallowed. Those keys may then be
		// missing, but the request is still sent.
		try {
			params.put(
					"provice",
					"".equals(location.getProvince()) ? "" : location
							.getProvince());
			params.put("city", "".equals(location.getCity()) ? "" : location
					.getCity());
			params.put("district",
					"".equals(location.getDistrict()) ? "" : location
							.getDistrict());
			params.put("street",
					"".equals(location.getStreet()) ? "" : location.getStreet());
		} catch (Exception e) {
		}
		params.put("cityuser", "1");
		// Only non-zero criteria are sent. Index fields are turned into server ids through
		// ScreenActivity's tables, for example constellation index i becomes constellationIds[i].
		if (filtered) {
			if (minAge != 0) {
				params.put("age", minAge + "");
			}
			if (maxAge != 0) {
				params.put("age2", maxAge + "");
			}
			if (sex != 0) {
				params.put("sex", sex + "");
			}
			if (bloodType != 0) {
				params.put("blood", ScreenActivity.bloodTypeIds[bloodType] + "");
			}
			if (constellation != 0) {
				params.put("constellation", ScreenActivity.constellationIds[constellation]
						+ "");
			}
			if (bornTag != 0) {
				params.put("borntag", ScreenActivity.animalIds[bornTag] + "");
			}
			if (scope != 0) {
				params.put("scope", ScreenActivity.activeWindowMinutes[scope] + "");
			}
			if (lastActivity != 0) {
				params.put("lastactivity", ScreenActivity.timeWindowMinutes[lastActivity] + "");
			}
		}
		MyRequestParams2 requestParams = new MyRequestParams2(sb, args, params);
		HttpUtils2.sendPostRequest(sb.toString(), requestParams,
				new CityStarCallback(this));
	}

	List<UserInfo> headerUsers = new ArrayList<>();
	ViewPager guidePager;
	LinearLayout indicatorGroup;
	List<ImageView> indicatorViews;
	int maxPages = 9;
	boolean initialized = true;
	boolean flagExtra = false;
	private boolean showSelfFirst = true;// true时显示第一页自己
	private boolean hideRightButton = false;

	/**
	 * A full reload: page 1 with lastTime 0. The page-1 reply then clears userList in
	 * handleResponse.
	 */
	@Override
	public final void onRefresh() {
		page = 1;
		lastTime = 0;
		requestNearbyUsers();
	}

	View headerView;

	/**
	 * Only requestCode 1 with non-null data reloads the filters and refreshes. If data is null,
	 * the current list stays as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (data != null) {
				loadFilters();
				filtered = true;
				onRefresh();
			}
		}
	}

	/**
	 * These listeners are created when the instance is built, before onCreate, so initViews can
	 * attach them.
	 */
	View.OnClickListener buttonClickListener = new CityFriendsClickListener(this);

	LoadMoreListener loadMoreListener = new CityRefreshListener(this);

	PullToRefreshListener refreshListener = new CityLoadListener(this);

	View.OnClickListener todayClickListener = new OpenSuperstarListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new CityPageChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_city_to_make_friends);
		// Without the flag extra the title bar is hidden. This is the header-pager mode, set up
		// later in initViews.
		flagExtra = getIntent().getBooleanExtra("flag", false);
		if (!flagExtra) {
			hideTitleBar();
		} else {
			if (titleBar != null)
				titleBar.setVisibility(View.VISIBLE);
		}
		setTitle("广场");
		// isright is set only by launchWithRight; when true, the filter button is hidden.
		hideRightButton = getIntent().getBooleanExtra("isright", false);
		if (hideRightButton) {
			deleteButton.setVisibility(View.GONE);
		}
		deleteButton.setText("筛选");
		// The rest of the setup waits for a global layout pass of the window's view tree, after
		// the content has been inflated.
		getWindow().getDecorView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new CityLayoutListener(this));
	}
}
