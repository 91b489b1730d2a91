/*
 * Launch screen that warms the app's static caches and signs the user back in. onCreate stages a
 * per-version first-launch flag, starts the loaders for service categories, star faces, provinces
 * and cities, and the gift list, then picks a login route from the stored third-party tag (sina,
 * tencent, flyme) or, when there is none, from stored phone credentials. Each loader either reads
 * its cache file and parses it into static fields, or posts a request whose callback object takes
 * the reply; a bad cache file is deleted and the loader calls itself again, which then takes the
 * network branch. Static getters return null and start a load while their map is empty, so callers
 * must ask again later. The guide pager is built only on the first launch of the current version.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.view.NicknameEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	static MobileApplication mobileApp;
	/**
	 * Initialised once per class load; every static loader below relies on mobileApp being set by this
	 * line.
	 */
	static UserPrefs preferences = (mobileApp = MobileApplication.getInstance()).getPrefsHelper();
	private long animationDelay = 500l;
	LayoutInflater guideInflater;
	
	private ViewPager viewPager;
	
	View welcomeView;
	
	View pagerContainer;
	
	/**
	 * True when no first-launch flag was stored yet for the current versionCode; initViews reads
	 * it to decide whether to build the guide pager.
	 */
	boolean firstLaunch;
	
	/**
	 * 引导页图片id
	 */
	int[] instructionImages = new int[] { 
			R.drawable.instruction_1,
			R.drawable.instruction_2,
			R.drawable.instruction_3};
	int pageIndex;
	RadioGroup radioGroup;

	/**
	 * Gets message 1911 posted 100 ms after onCreate; what that message does is decided in
	 * WelcomeHandler.
	 */
	Handler welcomeHandler = new WelcomeHandler(this);
	
	/**
	 * The listener and the adapter are created with the instance, before onCreate runs, and are
	 * attached to the pager only in initViews on a first launch.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);
	
	private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
	
	/**
	 * Top-level categories mapped to their subcategories; null until the first parse, and replaced
	 * as a whole by each parse. It is a TreeMap built without a comparator, so ServiceCategory
	 * keys must be Comparable.
	 */
	static Map<ServiceCategory, List<ServiceCategory>> serviceCategories;
	/**
	 * The map is keyed by whole ServiceCategory objects, so the key whose id equals serviceid is
	 * found by a linear scan; its subcategory list is returned, or null when no key matches. With
	 * no map yet, a load starts with no callback and null is returned, even though a cache-file
	 * load fills the map before this call returns.
	 */
	public static List<ServiceCategory> getServiceCategories(Activity activity, int serviceid) {
		if(serviceCategories!=null){
			Set<ServiceCategory> keys = serviceCategories.keySet();
			Iterator<ServiceCategory> it = keys.iterator();
			ServiceCategory key = null;
			while (it.hasNext()) {
				ServiceCategory category = it.next();
				if(category.id == serviceid){
					key = category;
					break;
				}
			}
			return key != null?serviceCategories.get(key):null;
		}else{
			loadServiceCategories(activity, null);
			return null;
		}
		
	}
	/**
	 * Synchronized on the class, like the other static loaders, so these loads never run at once.
	 * A non-empty map goes straight to the callback; otherwise an existing cache file is parsed
	 * synchronously and reported; otherwise a servicelist request is posted and
	 * ServiceCategoryCallback2 gets the reply along with the activity and callback. A null
	 * callback is allowed on every route.
	 */
	public static synchronized void loadServiceCategories(
			final Activity activity, final ServiceCategoryCallback callback) {
		if (serviceCategories == null || serviceCategories.size() <= 0) {
			final String filename = Const
					.getCacheFileName(Const.FileNames.FILENAME_SERVICE_CATEGORY);
			final String xmlFullName = MobileApplication.getCachePath(filename);
			if (new File(xmlFullName).exists()) {
				try {
					String serviceCategoryJson = MobileApplication
							.readCacheFile(filename, false);
					parseServiceCategories(serviceCategoryJson);
					if (serviceCategories != null
							&& serviceCategories.size() != 0) {
						if (callback != null) {
							callback.onServiceCategoriesLoaded(serviceCategories);
						}
					} else {
						// An empty result is handled like unreadable data, so the catch below
						// deletes the file and refetches.
						throw new Exception("数据异常");
					}
				} catch (Exception e) {
					// This also catches an exception thrown by the callback itself. Deleting the
					// file first is what stops the recursive call from parsing the same file
					// again: with the file gone, it takes the network branch.
					e.printStackTrace();
					MobileApplication.deleteCacheFile(filename);
					loadServiceCategories(activity, callback);
				}
			} else {
				StringBuffer urlProvinceCity = new StringBuffer();
				urlProvinceCity.append(mobileApp.serverAddress + "chatbar_do.php");
				Map<String, String> params = new HashMap<String, String>();
				// The service list request sends only ac=servicelist and passes no data map.
				params.put("ac", "servicelist");
				
				MyRequestParams2 requestParams = new MyRequestParams2(
						urlProvinceCity, params,null);
				HttpUtils2.sendPostRequest(urlProvinceCity.toString(), requestParams,
						new ServiceCategoryCallback2(activity, callback));
			}
		} else {
			if (callback != null) {
				callback.onServiceCategoriesLoaded(serviceCategories);
			}
		}
	}

	/** Logs in to the EaseMob chat server. */
	void loginChat(String username, String password) {
		// ChatLoginCallback is given the credentials as well as the activity.
		EMChatManager.getInstance().login(username, password,
				new ChatLoginCallback(this, username, password));
	}
	
	/**用户可能爱的明星*/
	public static synchronized void loadStarFaces(StringCallback callback, Context context) {
		// Unlike the other loaders, this one tests the cached text for emptiness instead of
		// testing whether the file exists, and it parses nothing: the raw text goes straight to
		// the callback. So only an exception thrown by the callback marks the cache as bad and
		// triggers deletion and a refetch. With a null callback, a non-empty cache is left as it
		// is and no request is made.
		String fileName = Const.getCacheFileName(Const.FileNames.FILENAME_STAR_SOLT_1);
		String aboutJson = MobileApplication.getInstance().readCacheFile(fileName,
				false);
		if(!TextUtils.isEmpty(aboutJson)){
			if (callback != null) {
				try {
					callback.onStringLoaded(aboutJson);
				} catch (Exception e) {
					e.printStackTrace();
					MobileApplication.deleteCacheFile(fileName);
					loadStarFaces(callback, context);
				}
			}
		}else{
			StringBuffer urlGiftlist = new StringBuffer("");
			urlGiftlist.append(mobileApp.serverAddress + "chatbar_space.php");
			Map<String, String> params = new HashMap<String, String>();
			Map<String,Object> data = new HashMap<String,Object>();
			// Asks the space endpoint for star faces: do=face, view=starface, type 2, page 1, with
			// lbuid 0. SaveUserDataCallback gets the cache file name and the callback.
			params.put("do", "face");
			params.put("view", "starface");
			params.put("lbuid", "0");
			params.put("type", "2");
			params.put("page", "1");
			MyRequestParams2 requestParams = new MyRequestParams2(
					urlGiftlist, params,data);
			HttpUtils2.sendPostRequest(urlGiftlist.toString(), requestParams,
					new SaveUserDataCallback(fileName, callback));
		}
	}
	
	/**
	 * The cache file is read only when a listener is given, so with no listener and an existing
	 * file the call does nothing. A parse failure, including the zero-count exception from
	 * parseGiftList or one thrown by onGiftsLoaded, deletes the file and recurses into the network
	 * branch.
	 */
	public static synchronized void loadGiftList(
			final GiftListListener listener) {
		final String filename = Const
				.getCacheFileName(Const.FileNames.FILENAME_GIFTLIST);
		final String xmlFullName = MobileApplication.getCachePath(filename);
		if (new File(xmlFullName).exists()) {
			if (listener != null) {
				String aboutJson = MobileApplication.readCacheFile(filename,
						false);
				try {
					listener.onGiftsLoaded(parseGiftList(aboutJson));
				} catch (Exception e) {
					e.printStackTrace();
					MobileApplication.deleteCacheFile(filename);
					loadGiftList(listener);
				}
			}
		} else {
			StringBuffer urlGiftlist = new StringBuffer("");
			urlGiftlist.append(mobileApp.serverAddress + "chatbar_cp.php");
			Map<String, String> params = new HashMap<String, String>();
			params.put("ac", "magic");
			params.put("lbuid", "0");
			
			MyRequestParams2 requestParams = new MyRequestParams2(
					urlGiftlist, params,null);
			
			// This path calls HttpUtils2.getHttpClient().post directly instead of sendPostRequest;
			// GiftListCallback gets the listener.
			HttpUtils2.getHttpClient().post(urlGiftlist.toString(), requestParams,
					new GiftListCallback(listener));
		}
	}

	/**
	 * Province name mapped to its cities; the keys are ordered by CollatorComparator and each list
	 * is sorted by IdComparator during parsing.
	 */
	static Map<String, List<City2>> provinceCities;
	/**
	 * Every parsed city by id, filled in the same pass as provinceCities so the two maps describe
	 * the same data.
	 */
	static Map<Integer, City2> cityById;

	/**
	 * While the map is empty, this returns null and starts a load. A cache hit fills the map
	 * before the load returns, so asking again right after can succeed; on the network route the
	 * reply goes to ConfigSaveCallback.
	 */
	public static Map<String, List<City2>> getProvinceCities() {
		if (provinceCities == null || provinceCities.size() == 0) {
			loadProvinceCities(null);
			return null;
		} else {
			return provinceCities;
		}
	}

	/**
	 * Does nothing while provinceCities holds entries. On the cache route, the listener is never
	 * called here; it reaches only ConfigSaveCallback on the network route. After a parse error,
	 * both maps are nulled before the file is deleted, because parseProvinceCities replaces them
	 * first and may have filled them only partly.
	 */
	private static synchronized void loadProvinceCities(
			final ResultListener listener) {
		if (provinceCities == null || provinceCities.size() <= 0) {
			final String filename = Const
					.getCacheFileName(Const.FileNames.FILENAME_PROVINCE_CITY);
			final String xmlFullName = MobileApplication.getCachePath(filename);
			if (new File(xmlFullName).exists()) {
				try {
					String provinceCityJson = MobileApplication
							.readCacheFile(filename, false);
					parseProvinceCities(provinceCityJson);
				} catch (Exception e) {
					e.printStackTrace();
					provinceCities = null;
					cityById = null;
					MobileApplication.deleteCacheFile(filename);
					loadProvinceCities(listener);
				}
			} else {
				StringBuffer urlProvinceCity = new StringBuffer();
				urlProvinceCity.append(mobileApp.serverAddress + "chatbar_do.php");
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Object> data = new HashMap<String, Object>();
				// Requests every province with its cities (ac=provinces, op=all).
				params.put("ac", "provinces");
				params.put("lbuid", "0");
				params.put("op", "all");
				MyRequestParams2 requestParams = new MyRequestParams2(
						urlProvinceCity, params,data);
				HttpUtils2.sendPostRequest(urlProvinceCity.toString(), requestParams,
						new ConfigSaveCallback(filename, listener));
			}
		}
	}
	
	/**
	 * The nickname is passed through NicknameEditView.filterNickname before sending, and sex is
	 * sent as the string form of the 1 or 2 chosen in onCreate. The request posts ac=loginthird
	 * with the platform id, icon URL, tag and channel fields, and UserInfoCallback gets the reply.
	 */
	private void loginThird(String id,String username,String ico,int sex,String thirdtag){
		String nickname = NicknameEditView.filterNickname(username);
		BDLocation location = mobileApp.getLocation();
		StringBuffer urlLogin = new StringBuffer();
		urlLogin.append(mobileApp.serverAddress + "chatbar_do.php");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> data = new HashMap<String, Object>();
		params.put("ac", "loginthird");
		data.put("faceurl", ico);
		data.put("nickname", nickname);
		data.put("sex", sex+"");
		data.put("thirdtag", thirdtag);
		data.put("id", id);
		data.put("channelid", mobileApp.channelId);
		data.put("channeltag", mobileApp.umengChannel);
		// Only a missing location blanks these fields; the coordinate values checked on the
		// stored-login path in onCreate are not tested here.
		if(location == null){
			data.put("longitude", "");
			data.put("latitude", "");
			data.put("provice", "");
			data.put("city", "");
			data.put("district", "");
			data.put("street", "");
		}else{
			data.put("longitude", location.getLongitude()+"");
			data.put("latitude", location.getLatitude()+"");
			data.put("provice", location.getProvince());
			data.put("city", location.getCity());
			data.put("district", location.getDistrict());
			data.put("street", location.getStreet());
		}
		
		// The subscriber id is saved to preferences before the request is sent.
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mTelephonyMgr.getSubscriberId();
		preferences.saveImsi(imsi);
		data.get("longitude");
		data.get("latitude");
		data.get("provice");
		data.get("city");
		data.get("district");
		data.get("street");
		MobileApplication.getInstance();
		MyRequestParams2 requestParams = new MyRequestParams2(
				urlLogin, params,data);
		HttpUtils2.sendPostRequest(urlLogin.toString(), requestParams,
				new UserInfoCallback(this));
	}

	/**
	 * Returns null both for an unknown id and, after starting a load, while the index is still
	 * empty.
	 */
	public static City2 getCity(int cityId) {
		if (cityById == null || cityById.size() == 0) {
			loadProvinceCities(null);
			return null;
		} else {
			City2 city = cityById.get(cityId);
			return city;
		}
	}

	/**
	 * JsonUtil turns the text into a ResultList. A count of zero throws, so the loaders treat an
	 * empty gift list like corrupt data and refetch. The gifts are returned in a new ArrayList.
	 */
	public static List<Gift> parseGiftList(String jsonData) throws Exception {
		List<Gift> giftList = new ArrayList<Gift>();
		ResultList resultList = JsonUtil.fromJson(jsonData, ResultList.class);
		if (resultList.count == 0) {
			throw new Exception("礼物列表为空");
		}
		List<Gift> ggiftList = resultList.getList(Gift.class);
		giftList.addAll(ggiftList);
		return giftList;
	}

	/** Deletes all cached configuration files so they are fetched again. */
	static void clearCacheFiles() {
		// These are the cache files that the four loaders above read, so after this each loader
		// takes its network branch.
		MobileApplication.deleteCacheFile(Const.getCacheFileName(Const.FileNames.FILENAME_PROVINCE_CITY));
		MobileApplication.deleteCacheFile(Const.getCacheFileName(Const.FileNames.FILENAME_GIFTLIST));
		MobileApplication.deleteCacheFile(Const.getCacheFileName(Const.FileNames.FILENAME_STAR_SOLT_1));
		MobileApplication.deleteCacheFile(Const.getCacheFileName(Const.FileNames.FILENAME_SERVICE_CATEGORY));
	}

	void createAccount(String username, String password) {
		// AccountCreateTask runs on a new plain thread, not on the UI thread.
		new Thread(new AccountCreateTask(this, username, password)).start();
	}

	/** Stores the first-launch flag that onCreate staged. */
	static void markFirstLaunch() {
		// commit writes everything staged on this editor, including the putBoolean that onCreate
		// made for the first-launch key.
		preferences.editor.commit();
	}

	/**
	 * Expects {"list": {provinceName: {cityId: cityName, ...}, ...}}. Example:
	 * {"list":{"A":{"12":"X","3":"Y"}}} gives cityById {12: X, 3: Y} and provinceCities {A: [X,
	 * Y]}, with that list then sorted by IdComparator. Both static maps are replaced before
	 * parsing begins.
	 */
	static void parseProvinceCities(String provinceCityJson)
			throws JSONException {
		provinceCities = new TreeMap<String, List<City2>>(
				new CollatorComparator());
		cityById = new HashMap<Integer, City2>();
		JSONObject listObject = new JSONObject(provinceCityJson)
				.getJSONObject("list");
		JSONArray names = listObject.names();
		for (int i = 0; i < names.length(); i++) {
			List<City2> cities = new ArrayList<City2>();
			String provinceName = names.getString(i);
			JSONObject proviceObject = listObject.getJSONObject(provinceName);
			JSONArray citiesNames = proviceObject.names();
			for (int cci = 0; cci < citiesNames.length(); cci++) {
				// City ids arrive as JSON names, which are strings; getInt converts them and
				// throws JSONException for a non-numeric name. The name is then rebuilt from the
				// int to read the city name.
				int cityId = citiesNames.getInt(cci);
				String cityName = proviceObject
						.getString(cityId + "");
				City2 city = new City2(cityId, cityName, provinceName);
				cities.add(city);
				cityById.put(city.id, city);
			}

			Collections.sort(cities, new IdComparator());
			provinceCities.put(provinceName, cities);
		}
	}

	/**
	 * Builds a two-level tree from a flat list. An item whose topid equals its own id is
	 * top-level, and every other item whose topid equals that id becomes its child. Example: (id
	 * 1, topid 1), (id 5, topid 1), (id 2, topid 2) gives 1 → [5] and 2 → []. Items whose topid
	 * names no top-level item are dropped. When ret is not 1, the result is an empty map, which
	 * loadServiceCategories treats as bad data.
	 */
	static Map<ServiceCategory, List<ServiceCategory>> parseServiceCategories(
			String serviceCategoryXml) throws JSONException {
		serviceCategories = new TreeMap<ServiceCategory, List<ServiceCategory>>();
		ResultEntity resultEntity = JsonUtil.fromJson(serviceCategoryXml,
				ResultEntity.class);
		if (resultEntity.ret == 1) {
			ResultList resultListEntity = resultEntity.getResultListEntity();
			List<ServiceCategory> categories = resultListEntity
					.getList(ServiceCategory.class);
			for (int i = 0; i < categories.size(); i++) {
				ServiceCategory topCategory = categories.get(i);
				if (topCategory.topid != topCategory.id) {
					continue;
				}

				List<ServiceCategory> subCategory = new ArrayList<ServiceCategory>();
				for (int j = 0; j < categories.size(); j++) {
					ServiceCategory category = categories.get(j);
					// Skips children of other parents, and skips the parent itself, whose topid
					// equals its own id.
					if(category.topid != topCategory.id||category.id==topCategory.id){
						continue ;
					}
					subCategory.add(category);
				}
				serviceCategories.put(topCategory, subCategory);
			}
		}
		return serviceCategories;
	}

	static void clearProvinceCities() {
		// Only drops the reference; cityById is cleared separately by clearCityById.
		provinceCities = null;
	}

	static void clearCityById() {
		cityById = null;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_welcome);
	
		UserPrefs userPrefs = preferences;
		// The key includes versionCode, so each app version gets its own first launch and guide
		// pages. The false value is only staged on the editor here and is written when that editor
		// is committed, as markFirstLaunch does.
		String firstLaunchKey = MobileApplication.getInstance().versionCode + "_firstLaunch";
		boolean first = userPrefs.prefs.getBoolean(firstLaunchKey, true);
		if(first){
			userPrefs.editor.putBoolean(firstLaunchKey, false);
		}
		firstLaunch = first;
		
		guideInflater = LayoutInflater.from(this);
		
		// Emptying the province map makes loadProvinceCities, which skips a non-empty map, read it
		// again from the cache or the server.
		if (provinceCities != null)
			provinceCities.clear();
		// These loaders run with no callback, so they only fill the static maps and cache files;
		// loadStarFaces and loadGiftList do nothing at all when their cache is already present.
		loadServiceCategories(this, null);
		//明星脸
		loadStarFaces(null,this);
		loadProvinceCities(null);
		loadGiftList(null);
		
		//若已经登陆 则由welcome直接登录
		UserInfo userInfo;
		// The stored tag picks the login route. A null tag throws NullPointerException at equals,
		// which the outer catch prints, and then no login is attempted.
		String tag = userPrefs.getThirdTag();
		String flymeinfo = userPrefs.getFlyme();
		try {
			if(tag.equals("sina")){
				Platform sina = new SinaWeibo(this);
				// The stored session is used only when isValid and a non-empty user id are both
				// present. All four profile fields must be non-null, otherwise a toast is shown
				// and no login is sent. The gender string "男" maps to 1, and any other value maps
				// to 2.
				if(sina.isValid()){
					String id = sina.getDb().getUserId();
					if(!TextUtils.isEmpty(id)){
						if(sina.getDb().getUserId()!=null && sina.getDb().getUserName()!=null && sina.getDb().getUserIcon()!=null && sina.getDb().getUserGender()!=null){
							loginThird(sina.getDb().getUserId(),sina.getDb().getUserName(),sina.getDb().getUserIcon(),sina.getDb().getUserGender().equals("男")?1:2,"sina");
						}else{
							ToastUtils.showToast(this.getApplicationContext(), "三方获取数据错误，请重新登陆！", Toast.LENGTH_SHORT);
						}
					}
				}
			}else if(tag.equals("tencent")){
				Platform qq = new QQ(this);
				if(qq.isValid()){
					String id = qq.getDb().getUserId();
					if(!TextUtils.isEmpty(id)){
						if(qq.getDb().getUserId()!=null && qq.getDb().getUserName()!=null && qq.getDb().getUserIcon()!=null && qq.getDb().getUserGender()!=null){
							// Here the gender "m" maps to 1, and every other value maps to 2.
							loginThird(qq.getDb().getUserId(),qq.getDb().getUserName(),qq.getDb().getUserIcon(),qq.getDb().getUserGender().equals("m")?1:2,"tencent");
						}else{
							ToastUtils.showToast(this.getApplicationContext(), "三方获取数据错误，请重新登陆！", Toast.LENGTH_SHORT);
						}
					}
				}
			}else if(tag.equals("flyme")){
				try {
					// The stored Flyme info is JSON whose "value" field is itself a JSON string
					// holding icon, nickname and openId; sex is always sent as 1. Any parse error
					// is printed, and the login is skipped.
					String valueFlyme = new JSONObject(flymeinfo).getString("value");
					String iconFlyme = new JSONObject(valueFlyme).getString("icon");
					String nickFlyme = new JSONObject(valueFlyme).getString("nickname");
					String openidFlyme = new JSONObject(valueFlyme).getString("openId");
					loginThird(openidFlyme,nickFlyme,iconFlyme,1,"flyme");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// Without a recognised third-party tag, the stored phone login is sent, but only
				// when a non-empty uid is saved.
				userInfo = userPrefs.getUserInfo(false);
				if (userInfo.getUid() != null && !userInfo.getUid().isEmpty()) {
					final BDLocation location = mobileApp.getLocation();
					String channelId = userPrefs.getChannelId();
					String userId = userPrefs.getUserId();
					StringBuffer urlLogin = new StringBuffer();
					urlLogin.append(mobileApp.serverAddress + "chatbar_do.php");
					Map<String, String> params = new HashMap<String, String>();
					Map<String, Object> data = new HashMap<String, Object>();
					params.put("ac", "login");
					String password = userPrefs.getPassword();
					data.put("mobile", userPrefs.getPhone());
					data.put("password", password);
					data.put("baiduchannelid", channelId);
					data.put("baiduuserid", userId);
					// The coordinates are blanked when there is no location, or when latitude
					// equals Double.MIN_VALUE, or when longitude equals -319.1; any other fix
					// sends the coordinates and the address parts.
					if(location == null
							|| location.getLatitude() == Double.MIN_VALUE
							|| location.getLongitude() == -319.1){
						data.put("longitude", "");
						data.put("latitude", "");
						data.put("provice", "");
						data.put("city", "");
						data.put("district", "");
						data.put("street", "");
					}else{
						data.put("longitude", location.getLongitude()+"");
						data.put("latitude", location.getLatitude()+"");
						data.put("provice", location.getProvince());
						data.put("city", location.getCity());
						data.put("district", location.getDistrict());
						data.put("street", location.getStreet());
					}
					
					TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String imsi = mTelephonyMgr.getSubscriberId();
					// A null IMSI is sent as an empty string but is passed to saveImsi unchanged.
					data.put("imsi", (imsi==null?"":imsi));
					preferences.saveImsi(imsi);
					MyRequestParams2 requestParams = new MyRequestParams2(
							urlLogin, params,data);
					data.get("longitude");
					data.get("latitude");
					data.get("provice");
					data.get("city");
					data.get("district");
					data.get("street");
					MobileApplication.getInstance();
					// LoginCallback2 gets the reply to the stored-credential login.
					HttpUtils2.sendPostRequest(urlLogin.toString(), requestParams,
							new LoginCallback2(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The contact sync runs on every launch, whatever the login route and even when no login
		// is sent.
		CallDialogActivity.syncPhoneContact(MobileApplication.getInstance());
		initViews();
		// Posted after initViews, so the views exist by the time the handler gets message 1911.
		welcomeHandler.sendEmptyMessageDelayed(1911, 100 );
	}
	
	

	/**
	 * The pager container always starts hidden. The pager, its adapter and one indicator button
	 * per guide image are set up only on a first launch, so on later launches viewPager and
	 * radioGroup stay null.
	 */
	private void initViews() {
		welcomeView = findViewById(R.id.we_welcome);
		pagerContainer = (findViewById(R.id.viewPagerContainer ));
		pagerContainer.setVisibility(View.GONE);
		if (!firstLaunch) {
			return;
		}
		
		viewPager = (ViewPager) super.findViewById(R.id.viewPager);

		viewPager.setOnPageChangeListener(pageChangeListener);
		
		viewPager.setAdapter(pagerAdapter);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < instructionImages.length; i++) {
			RadioButton btn = (RadioButton) inflater.inflate(
					R.layout.radio_button_page, radioGroup, false);
			
			// Button ids are page indexes from 0 to n-1, so a page index can be passed straight to
			// radioGroup.check, as is done for page 0 below.
			btn.setId(i);
			radioGroup.addView(btn);
			if(i == 0){
				radioGroup.check(0);
			}
		}
	}

	

}
