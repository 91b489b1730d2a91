package com.lordalor.chatbar.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.FriendsAdapter;
import com.lordalor.chatbar.adapter.FriendsAdapter2;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.util.Const;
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

/**
 * Paged user list for one listType. 0 is followed users, 1 is fans, and 2 is recommendations:
 * userList holds contact matches and recommendList holds citywide users. createView must run
 * before any loading, and page counts from 1.
 */
@SuppressLint("NewApi")
public class ContactsPageView extends LinearLayout {
	private static final String[] PHONE_PROJECTION = new String[] { Phone.NUMBER, Phone.DISPLAY_NAME_PRIMARY };
	private View rootView;

	BaseAdapter adapter;
	String cacheFile;
	String citywideCacheFile;

	LikeNeteasePull2RefreshListView listView;
	Activity activity;
	View progressBarParent;
	private LayoutInflater inflater;
	String uid;
	String username;
	int listType = 0;

	List<UserInfo> userList = new ArrayList<UserInfo>();
	List<UserInfo> recommendList = new ArrayList<UserInfo>();

	int page = 1;
	private boolean firstLoad = true;

	/**
	 * context must be an Activity, or the cast throws.
	 */
	public ContactsPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
	}

	public ContactsPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.activity = (Activity) context;
	}

	/**
	 * Does not set uid or listType; createView supplies them.
	 */
	public ContactsPageView(Activity activity, LayoutInflater inflater) {
		super(activity);

		this.activity = activity;
		this.inflater = inflater;
	}

	private LoadMoreListener loadListener = new ContactsRefreshListener(this);

	private PullToRefreshListener refreshListener = new ContactsLoadMoreListener(this);

	/**
	 * Parses a cached response. Users are returned only while page is at most 1. An empty string
	 * gives an empty list, a null string or malformed text throws, and ret other than 1 shows the server message.
	 */
	private List<UserInfo> parseUsers(String result) throws JSONException {
		List<UserInfo> users = new ArrayList<UserInfo>();
		System.out.println("attentionList:" + result);
		if (result.length() != 0) {
			ResultEntity resultEntity = JsonUtil.fromJson(result, ResultEntity.class);
			if (resultEntity.ret == 1) {
				ResultList resultListEntity = resultEntity.getResultListEntity();
				if (resultListEntity.count != 0) {
					List<UserInfo> userInfos = resultListEntity.getList(UserInfo.class);
					if (page <= 1) {
						users.addAll(userInfos);
					}
				}
			} else {
				ToastUtils.showToast(activity, resultEntity.msg, Toast.LENGTH_SHORT);
			}
		}
		return users;
	}

	/**
	 * Returns those users whose uid appears in userInfos, as the same objects, so removeAll drops
	 * exactly them. For example, userInfos with uids [a, b] and users with [b, c] give [b]. A null
	 * uid in userInfos throws.
	 */
	static List<UserInfo> matchUsers(List<UserInfo> userInfos, List<UserInfo> users) {
		List<UserInfo> temp = new ArrayList<UserInfo>();
		for (UserInfo userInfo : userInfos) {
			for (UserInfo newUser : users) {
				if (userInfo.getUid().equals(newUser.getUid())) {
					temp.add(newUser);
					break;
				}
			}
		}
		return temp;
	}

	/**
	 * Does nothing until uid is set. The fixed coordinates are sent when no location is available.
	 */
	final void requestPage() {
		if (!TextUtils.isEmpty(uid)) {
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");

			Map<String, String> params = new HashMap<String, String>();
			Map<String, Object> ext = new HashMap<String, Object>();
			String longitude = "114.10638";
			String latitude = "22.55189";
			// 如果获取到位置信息，更新经度和纬度
			BDLocation myLocation = MobileApplication.getInstance().getLocation();
			if (myLocation != null) {
				longitude = myLocation.getLongitude() + "";
				latitude = myLocation.getLatitude() + "";
			}

			ext.put("longitude", longitude);
			ext.put("latitude", latitude);
			// Type 0 also clears the fragment's refresh-on-resume flag, and type 1 resets the
			// stored fans count.
			switch (listType) {
			case 0:
				params.put("do", "attention");
				params.put("lbuid", uid);
				params.put("page", page + "");
				ContactsFragment.refreshOnResume = false;
				break;
			case 1:
				params.put("do", "attention");
				params.put("lbuid", uid);
				params.put("page", page + "");
				// 我的粉丝标识
				params.put("view", "fans");
				MobileApplication.getInstance().getPrefsHelper().clearFans();
				break;
			case 2:
				params.put("do", "recom");
				params.put("lbuid", uid);
				ext.put("username", username);
				params.put("page", page + "");
				break;
			default:
				// Any listType other than 0, 1 or 2 throws.
				throw new InvalidParameterException("无效的参数值");
			}

			// 请求参数
			MyRequestParams2 rp = new MyRequestParams2(url, params, ext);
			HttpUtils2.sendPostRequest(url.toString(), rp, new ContactsLoadCallback(this));
		}
	}

	static void onListLoaded(ContactsPageView view, String result) throws JSONException {
		System.out.println("ContactsPageViewData1:" + result);
		// Only a response for the current page is applied, so late or repeated responses are
		// dropped; type 2 skips this check. Page 1 replaces the list and rewrites the cache. data
		// must contain "page", or JSONException is thrown.
		if (result.trim().length() != 0) {
			ResultEntity resultEntity = JsonUtil.fromJson(result, ResultEntity.class);
			if (resultEntity.ret == 1) {
				ResultList resultListEntity = resultEntity.getResultListEntity();
				int resultPage = new JSONObject(resultEntity.data).getInt("page");
				// 推荐列表不校验页码
				if (view.listType == 2 || resultPage == view.page) {
					List<UserInfo> users = resultListEntity.count == 0 ? new ArrayList<UserInfo>()
							: resultListEntity.getList(UserInfo.class);
					if (view.page == 1) {
						view.userList.clear();
						MobileApplication.getInstance().writeCacheFile(view.cacheFile, result, true);
					}
					view.userList.addAll(users);
					if (view.listType == 2) {
						view.adapter.notifyDataSetChanged();
					} else {
						// Load-more stays on when the page was full or perpage is unknown. For
						// example, count 20 with perpage 20 enables it, and count 12 with perpage
						// 20 disables it.
						if (resultListEntity.count != 0
								&& (resultListEntity.perpage <= 0 || resultListEntity.count >= resultListEntity.perpage)) {
							view.listView.setCanLoadMore(true);
						} else {
							view.listView.setCanLoadMore(false);
						}
						view.adapter.notifyDataSetChanged();
						// page advances only for types 0 and 1; for type 2 the citywide callback
						// advances it.
						view.page++;
					}
				}
			} else {
				ToastUtils.showToast(view.activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
				view.listView.setCanLoadMore(false);
			}
		}
	}

	/**
	 * Citywide page handler. It uses the same page check and page-1 cache rewrite, and it removes
	 * users already in userList before appending.
	 */
	static void onCitywideRecommendLoaded(ContactsPageView view, String result) throws JSONException {
		System.out.println("ContactsPageViewData2:" + result);
		if (result.trim().length() != 0) {
			ResultEntity resultEntity = JsonUtil.fromJson(result, ResultEntity.class);
			if (resultEntity.ret == 1) {
				ResultList resultListEntity = resultEntity.getResultListEntity();
				if (new JSONObject(resultEntity.data).getInt("page") == view.page) {
					List<UserInfo> users;
					if (resultListEntity.count == 0) {
						users = new ArrayList<UserInfo>();
					} else {
						users = resultListEntity.getList(UserInfo.class);
					}
					if (view.page == 1) {
						view.recommendList.clear();
						MobileApplication.getInstance().writeCacheFile(view.citywideCacheFile, result, true);
					}
					if (resultListEntity.count != 0
							&& (resultListEntity.perpage == 0 || resultListEntity.count >= resultListEntity.perpage)) {
						view.listView.setCanLoadMore(true);
					} else {
						view.listView.setCanLoadMore(false);
					}
					// 去掉已在通讯录推荐中出现的用户
					users.removeAll(matchUsers(view.userList, users));
					view.recommendList.addAll(users);
					view.adapter.notifyDataSetChanged();
					view.page++;
				}
			} else {
				ToastUtils.showToast(view.activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
				view.listView.setCanLoadMore(false);
			}
		}
	}

	/**
	 * Shares view.page with the contact list. Without a location it sends the fixed coordinates
	 * and the default city.
	 */
	static void requestCitywideRecommend(ContactsPageView view) {
		StringBuffer url = new StringBuffer("");
		url.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");

		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> ext = new HashMap<String, Object>();
		params.put("do", "recom");
		params.put("lbuid", view.uid);
		String longitude = "114.10638";
		String latitude = "22.55189";
		BDLocation myLocation = MobileApplication.getInstance().getLocation();
		if (myLocation != null) {
			longitude = myLocation.getLongitude() + "";
			latitude = myLocation.getLatitude() + "";
		}
		ext.put("longitude", longitude);
		ext.put("latitude", latitude);
		params.put("city", myLocation == null ? "深圳市" : myLocation.getCity());
		params.put("page", view.page + "");
		MyRequestParams2 rp = new MyRequestParams2(url, params, ext);
		HttpUtils2.sendPostRequest(url.toString(), rp, new ContactsRefreshCallback(view));
	}

	static void resetPage(ContactsPageView view) {
		view.page = 1;
	}

	/**
	 * Must run before getLocalData or refresh. The returned view is inflated without a parent and
	 * is not added to this layout, so the caller attaches it. Load-more stays off until a response
	 * turns it on.
	 */
	public final View createView(int listType, String uid, LayoutInflater inflater) {
		this.uid = uid;
		this.inflater = inflater;
		this.rootView = inflater.inflate(R.layout.pull2refreshlistview, null);
		listView = (LikeNeteasePull2RefreshListView) rootView.findViewById(R.id.listView);
		progressBarParent = rootView.findViewById(R.id.lin_progressBar_parent);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(true);
		listView.setFooterDividersEnabled(true);

		progressBarParent.setVisibility(View.GONE);

		listView.setOnLoadListener(loadListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(new ContactsItemClickListener(this));

		this.listType = listType;

		switch (listType) {
		case 0:
			cacheFile = Const.getCacheFileName(Const.FileNames.FILENAME_ATTENTION);
			adapter = new FriendsAdapter(userList, activity);
			listView.setAdapter(adapter);
			break;
		case 1:
			cacheFile = Const.getCacheFileName(Const.FileNames.FILENAME_FANS);
			adapter = new FriendsAdapter(userList, activity);
			listView.setAdapter(adapter);
			break;
		case 2:
			cacheFile = Const.getCacheFileName(Const.FileNames.FILENAME_CONTACTS_RECOMMEND);
			citywideCacheFile = Const.getCacheFileName(Const.FileNames.FILENAME_CITYWIDE_RECOMMEND);
			// contactsMap is passed by reference; getContacts later clears and refills this same
			// map, and the adapter sees the change.
			adapter = new FriendsAdapter2(activity, userList, recommendList, contactsMap);
			listView.setAdapter(adapter);
			break;
		default:
			throw new InvalidParameterException();
		}

		return rootView;
	}

	// 刷新页面
	public final void refresh() {
		refreshListener.onPullRefresh();
	}

	/**
	 * Runs only once per instance. Cached results are shown before any request is made. Type 2
	 * shows the progress bar and hands loading to a background thread with a handler; the other
	 * types request the first page directly.
	 */
	public void getLocalData() {
		String cacheResult;
		// 加载缓存
		if (firstLoad) {
			firstLoad = false;
			cacheResult = MobileApplication.getInstance().readCacheFile(cacheFile, true);
			if (cacheResult != null && cacheResult.length() != 0) {
				try {
					List<UserInfo> users = parseUsers(cacheResult);
					userList.addAll(users);
				} catch (Exception e) {
					e.printStackTrace();
					// A cache that fails to parse is deleted, so the next start does not fail on
					// it again.
					MobileApplication.getInstance().deleteCacheFile(cacheFile);
				}
			}
			// 加载缓存
			if (citywideCacheFile != null) {
				getLocalCitywideRecommend();
			}

			adapter.notifyDataSetChanged();

			if (listType == 2) {
				progressBarParent.setVisibility(View.VISIBLE);
				ContactsHideHandler handler = new ContactsHideHandler(this);
				ContactsLoadThread thread = new ContactsLoadThread(this, handler);
				thread.start();
			} else {
				requestPage();
			}
		}
	}

	private Map<String, String> contactsMap = new HashMap<String, String>();

	/**
	 * Spaces are removed from phone numbers but SIM numbers are kept as they are. A SIM entry with
	 * the same number replaces the phone entry.
	 */
	private Map<String, String> getContacts() {
		contactsMap.clear();
		List<ContactEntry> contacts = getPhoneContacts();
		for (ContactEntry entry : contacts) {
			contactsMap.put(entry.number.replace(" ", ""), entry.name);
		}
		contacts = getSIMContacts();
		for (ContactEntry entry : contacts) {
			contactsMap.put(entry.number, entry.name);
		}
		return contactsMap;
	}

	/**
	 * Joins the numbers with commas and no trailing comma, in HashMap order. {a, b} gives "a,b",
	 * and an empty map gives "".
	 */
	final String getContactsString() {
		StringBuffer buffer = new StringBuffer();
		Map<String, String> maps = getContacts();
		int size = maps.size();
		int i = 0;
		for (String key : maps.keySet()) {
			buffer.append(key);
			if (i != size - 1) {
				buffer.append(",");
			}
			i++;
		}
		return buffer.toString();
	}

	/**
	 * If parsing throws, including for a null cache string, the cache is deleted and nothing is
	 * added.
	 */
	private void getLocalCitywideRecommend() {
		String cacheResult = MobileApplication.getInstance().readCacheFile(citywideCacheFile, true);
		List<UserInfo> users = null;
		try {
			users = parseUsers(cacheResult);
		} catch (Exception e) {
			e.printStackTrace();
			// 响应数据异常，清除缓存
			MobileApplication.getInstance().deleteCacheFile(citywideCacheFile);
		}
		if (users != null) {
			users.removeAll(matchUsers(userList, users));
			recommendList.addAll(users);
		}
	}

	/**
	 * 得到手机通讯录联系人信息
	 **/
	private List<ContactEntry> getPhoneContacts() {
		List<ContactEntry> entries = new ArrayList<ContactEntry>();
		try {
			ContentResolver cr = activity.getContentResolver();
			Cursor phoneCursor = cr.query(Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);

			while (phoneCursor != null && phoneCursor.moveToNext()) {
				ContactEntry entry = new ContactEntry(this);

				if (phoneCursor.getColumnIndex(PHONE_PROJECTION[0]) != -1) {
					entry.number = phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[0]));
					if (phoneCursor.getColumnIndex(PHONE_PROJECTION[0]) != -1) {
						entry.name = phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[1]));
						entries.add(entry);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entries;
	}

	/**
	 * 得到手机SIM卡联系人信息
	 **/
	private List<ContactEntry> getSIMContacts() {
		List<ContactEntry> entries = new ArrayList<ContactEntry>();
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

			// Skips the SIM query when getSimState reports 1, which is SIM_STATE_ABSENT.
			if (1 != mTelephonyManager.getSimState()) {
				Uri uri = Uri.parse("content://icc/adn");
				ContentResolver cr = activity.getContentResolver();
				Cursor phoneCursor = cr.query(uri, null, null, null, null);
				// Columns are looked up by name, and rows without a number or name column are
				// skipped.
				while (phoneCursor != null && phoneCursor.moveToNext()) {
					ContactEntry entry = new ContactEntry(this);
					int index = phoneCursor.getColumnIndex("number");
					if (index != -1) {
						entry.number = phoneCursor.getString(index);
						index = phoneCursor.getColumnIndex("name");
						if (index != -1) {
							entry.name = phoneCursor.getString(index);
							entries.add(entry);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entries;
	}
}
