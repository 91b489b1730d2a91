/*
 * Shows a paged list of the users a given user follows or of their fans (type 0 or 1), or that
 * user's services (type 2), chosen by the "type" extra. For types 0 and 1, onCreate fires the
 * refresh listener and sets up a FriendsAdapter over users. requestUserList posts the current page
 * and handleUserListResponse merges the results, caches the first page and advances the counter.
 * The refresh and load-more listeners are built with this activity, and resetPage and
 * markLoadingMore are the hooks they can call. Type 2 calls loadServices instead and installs
 * neither an adapter nor an item click listener.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.FriendsAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataListActivity extends BaseActivity implements OnTabSelectListener {

	@ViewInject(R.id.listView)
	LikeNeteasePull2RefreshListView listView;

	@ViewInject(R.id.lin_progressBar_parent)
	LinearLayout progressBar;

	/**
	 * The profile whose list is shown. requestUserList sends nothing when it is null or empty.
	 */
	String userId;

	UserInfo currentUser;
	UserInfo userInfo;

	// 0：关注，1：粉丝，2：服务
	int listType;
	BaseAdapter adapter;
	List<UserInfo> users = new ArrayList<UserInfo>();
	List<ServiceForUserinfoBean> services = new ArrayList<ServiceForUserinfoBean>();
	private boolean firstLoad = true;

	String cacheKey;
	boolean loadingMore = false;
	/**
	 * Next page to request. It starts at 1, goes up by one after each successful response and goes
	 * back to 1 through resetPage.
	 */
	int page = 1;

	/**
	 * Goes through the same path as a user's pull-to-refresh.
	 */
	private void startRefresh() {
		refreshListener.onPullRefresh();
	}

	/**
	 * Does nothing when context is null.
	 */
	public static void startActivity(Activity context, int type, String userId) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, UserDataListActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("uid", userId);
			context.startActivity(intent);
		}
	}

	static void handleUserListResponse(UserDataListActivity activity, String response) throws JSONException {
		System.out.println("ContactsPageViewData1:" + response);
		activity.listView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		// A blank response only hides the spinner and leaves the list and page unchanged.
		if (response.trim().length() != 0) {
			ResultEntity entity = JsonUtil.parseObject(response, ResultEntity.class);
			if (entity.ret == 1) {
				ResultList resultList = entity.getResultListEntity();
				new JSONObject(entity.data).getInt("page");
				// A count of 0 yields an empty list instead of parsing the list body.
				List<UserInfo> list = resultList.count == 0 ? new ArrayList<UserInfo>()
						: resultList.getList(UserInfo.class);
				// Page 1 replaces the current users and stores the raw response under cacheKey,
				// while later pages append to them.
				if (activity.page == 1) {
					activity.users.clear();
					MobileApplication.getInstance();
					MobileApplication.saveCache(activity.cacheKey, response, true);
				}
				activity.users.addAll(list);
				// Load-more stays on when the page came back full or perpage is unset. For
				// example, with perpage 20, a count of 20 allows another page and a count of 12
				// ends paging.
				if (resultList.count != 0 && (resultList.perpage <= 0 || resultList.count >= resultList.perpage)) {
					activity.listView.setCanLoadMore(true);
				} else {
					activity.listView.setCanLoadMore(false);
				}
				activity.adapter.notifyDataSetChanged();
				// The page advances only when ret is 1, so a failed load retries the same page.
				activity.page++;
			} else {
				ToastUtils.showToast(activity.context.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
				activity.listView.setCanLoadMore(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_user_data_list);
		// A missing type (-1) matches no branch, so no title or adapter is set, though the
		// listeners below are still attached.
		listType = getIntent().getIntExtra("type", -1);
		userId = getIntent().getStringExtra("uid");
		if (listType == 0) {
			super.setTitle("关注");
			adapter = new FriendsAdapter(users, this);
			listView.setAdapter(adapter);
			startRefresh();
		} else if (1 == listType) {
			super.setTitle("粉丝");
			adapter = new FriendsAdapter(users, this);
			listView.setAdapter(adapter);
			startRefresh();
		} else if (2 == listType) {
			super.setTitle("服务");
			loadServices();
		}

		// The spinner shows and the list stays hidden until handleUserListResponse swaps them.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(true);
		listView.setFooterDividersEnabled(true);
		listView.setOnLoadListener(loadListener);
		listView.setOnRefreshListener(refreshListener);

		// Item clicks are wired only for the two user lists.
		if (1 == listType || listType == 0) {
			listView.setOnItemClickListener(new UserDataItemClickListener(this));
		}
	}

	/**
	 * Sends empty coordinates when no location is known, unlike requestUserList, which falls back
	 * to fixed defaults.
	 */
	final void loadServices() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");

		Map<String, String> listMap = new HashMap<String, String>();
		Map<String, Object> sContentMap = new HashMap<String, Object>();
		listMap.put("uid", userId == null ? "" : userId);
		listMap.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		BDLocation location = MobileApplication.getInstance().getLocation();
		String longitude = "";
		String latitude = "";
		if (location != null) {
			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
		}
		sContentMap.put("longitude", longitude);
		sContentMap.put("latitude", latitude);

		MyRequestParams2 params = new MyRequestParams2(urlBuffer, listMap, sContentMap);
		HttpUtils2.sendPostRequest(urlBuffer.toString(), params, new UserDataResponseHandler(this));
	}

	static void requestUserList(UserDataListActivity activity) {
		if (!TextUtils.isEmpty(activity.userId)) {
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
			Map<String, String> listMap = new HashMap<String, String>();
			Map<String, Object> sContentMap = new HashMap<String, Object>();
			// 没有定位时使用的默认坐标
			String longitude = "114.10638";
			String latitude = "22.55189";
			BDLocation location = MobileApplication.getInstance().getLocation();
			if (location != null) {
				longitude = location.getLongitude() + "";
				latitude = location.getLatitude() + "";
			}
			sContentMap.put("longitude", longitude);
			sContentMap.put("latitude", latitude);
			// Both user lists use do=attention with lbuid set to the profile's id, and fans add
			// view=fans. Type 0 clears ContactsFragment.refreshOnResume, and type 1 clears the
			// stored fans in preferences.
			switch (activity.listType) {
			case 0:
				listMap.put("do", "attention");
				listMap.put("lbuid", activity.userId);
				listMap.put("page", "" + activity.page);
				ContactsFragment.refreshOnResume = false;
				break;
			case 1:
				listMap.put("do", "attention");
				listMap.put("lbuid", activity.userId);
				listMap.put("page", "" + activity.page);
				listMap.put("view", "fans");
				MobileApplication.getInstance().getPrefsHelper().clearFans();
				break;
			default:
				// Any other type, including 2, throws here, so the services list must not be
				// routed through this method.
				throw new InvalidParameterException("无效的参数值");
			}
			MyRequestParams2 params = new MyRequestParams2(urlBuffer, listMap, sContentMap);
			HttpUtils2.sendPostRequest(urlBuffer.toString(), params, new UserDataListHandler(activity));
		}
	}

	static void resetPage(UserDataListActivity activity) {
		activity.page = 1;
	}

	static void markLoadingMore(UserDataListActivity activity) {
		activity.loadingMore = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Tab callbacks required by OnTabSelectListener; this screen ignores them.
	 */
	@Override
	public final void onCollected(int groudId) {
	}

	@Override
	public final void onViewed(int groupId) {
	}

	@Override
	public final void onPraised(int groupId) {
	}

	@Override
	public final void onCommented(int groupId) {
	}

	/**
	 * Created when the fields are initialised, before onCreate runs, which startRefresh needs. The
	 * refresh listener is a UserDataLoadMoreListener and the load listener is a
	 * UserDataRefreshListener.
	 */
	private PullToRefreshListener refreshListener = new UserDataLoadMoreListener(this);
	private LoadMoreListener loadListener = new UserDataRefreshListener(this);
}
