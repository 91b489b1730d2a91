/*
 * Keeps two views of the star list, both filled by loadData: a letter-indexed list built by
 * fillData and narrowed by filterData, and a paged, grouped list behind StarPagerAdapter. onResume
 * calls loadData(2) while sortModels is empty, which reads the cached star file. A readable cache
 * is parsed by loadStars and message 407 is posted. An unreadable cache is deleted and the load is
 * retried, and a missing cache is fetched through WelcomeActivity.loadStarFaces. Other types
 * request one server page at a time.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.StarPagerAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.StarEntity;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.Const.FileNames;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.softList.CharacterParser;
import com.lordalor.chatbar.util.softList.ClearEditText;
import com.lordalor.chatbar.util.softList.SideBar;
import com.lordalor.chatbar.util.softList.SimpleContactsAdapter;
import com.lordalor.chatbar.util.softList.SortModel;
import com.lordalor.chatbar.util.softList.SortModelComparator;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A letter-indexed star list with a side bar and a filter box. It is filled from a cached file or
 * from the server, and a grouped view is fed through starListHandler.
 */
public class StarSoltActivity extends BaseActivity {

	private SideBar sideBar;
	private TextView dialogText;
	ClearEditText filterEdit;
	CharacterParser characterParser;
	SimpleContactsAdapter sortAdapter;
	LoadingDialog loadingDialog;
	private String tag;
	SortModelComparator pinyinComparator;

	int flag = 0;
	/**
	 * Next page to request. It starts at 1 and loadStars raises it on every load except the cache
	 * load.
	 */
	int page = 1;
	StarEntity[] stars;
	StarPagerAdapter adapter;
	/**
	 * Backs StarPagerAdapter. Type 1 loads append their groups here, so pages add up rather than
	 * replace each other.
	 */
	List<List<StarEntity>> starGroups;
	/**
	 * The full, unfiltered list. filterData hands this same list to the adapter when the filter is
	 * empty, so its sort then reorders this list in place.
	 */
	List<SortModel> sortModels;
	ListView sortListView;

	/**
	 * These fields are set by xUtils view injection rather than findViewById; onCreate uses
	 * listView, so they must be filled before that point.
	 */
	@ViewInject(R.id.fl_list)
	FrameLayout listLayout;
	@ViewInject(R.id.fl_gridView)
	FrameLayout gridLayout;
	@ViewInject(R.id.lv_star)
	LikeNeteasePull2RefreshListView listView;

	Handler starListHandler = new StarSoltHandler(this);

	// Filters the star list by name or by pinyin prefix
	void filterData(String filterStr) {
		List<SortModel> filterList = new ArrayList<SortModel>();
		// A name matches when it contains the filter text or when its pinyin starts with it. With
		// filter "zh", a name whose pinyin begins with "zh" is kept.
		if (!TextUtils.isEmpty(filterStr)) {
			filterList.clear();
			for (SortModel sortModel : sortModels) {
				String name = sortModel.name;
				if (name.indexOf(filterStr) == -1
						&& !characterParser.getPinyin(name).startsWith(filterStr)) {
					continue;
				}
				filterList.add(sortModel);
			}
		} else {
			filterList = sortModels;
		}
		Collections.sort(filterList, pinyinComparator);
		// Before fillData has run there is no adapter, so the filtered list is only sorted.
		if (sortAdapter != null) {
			sortAdapter.models = filterList;
			sortAdapter.notifyDataSetChanged();
		}
	}

	// Builds the sorted letter-indexed list from the loaded stars
	void fillData(StarEntity[] entities) {
		for (int i = 0; i < entities.length; i++) {
			// Skips empty names and the literal text "null". The constants are the receivers of
			// equals, so a null name reaches the third check and is skipped there.
			if (!"".equals(entities[i].starname)
					&& !"null".equals(entities[i].starname)
					&& entities[i].starname != null) {
				SortModel sortModel = new SortModel();
				sortModel.name = entities[i].starname;
				// The sort letter is the first pinyin letter in upper case. Anything outside A-Z,
				// such as a digit, is grouped under "#".
				String sortString = characterParser.getPinyin(entities[i].starname)
						.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					sortModel.sortLetters = sortString.toUpperCase();
				} else {
					sortModel.sortLetters = "#";
				}
				sortModel.id = entities[i].id;
				sortModel.sex = entities[i].sex;
				sortModels.add(sortModel);
			}
		}
		// fillData appends to sortModels, so each call adds to the list already there and sets a
		// new adapter over the whole list.
		Collections.sort(sortModels, pinyinComparator);
		sortAdapter = new SimpleContactsAdapter(this, sortModels);
		sortListView.setAdapter(sortAdapter);
		loadingDialog.dismissSafely();
	}

	@SuppressWarnings("unchecked")
	void loadStars(String resultString, int type) throws JSONException {
		// For paged loads the page is advanced before parsing, so even a failed parse moves to the
		// next page. The cache load (type 2) leaves the page counter alone.
		if (type != 2) {
			page++;
		}
		JSONObject jsonObject = new JSONObject(resultString);
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		// A reply without a "list" key throws JSONException. On the cache path loadData treats
		// that as an unreadable cache.
		stars = JsonUtil.parseArray(jsonArray,
				StarEntity.class);
		// Only type 1 loads feed the grouped pager; for other types the parsed stars stay in the
		// stars field.
		if (1 == type) {
			List<StarEntity> starEntities = new ArrayList<StarEntity>();
			for (int i = 0; i < stars.length; i++) {
				starEntities.add(stars[i]);
			}
			// Each part returned by partitionIntoThirds is appended to starGroups as one group.
			for (int j = 0; j < AppUtils.partitionIntoThirds(starEntities).size(); j++) {
				starGroups.add(AppUtils.partitionIntoThirds(starEntities).get(j));
			}
			// Message 408 hands the grouped list to starListHandler.
			Message msg = starListHandler.obtainMessage(408);
			msg.obj = starGroups;
			starListHandler.sendMessage(msg);
		}
	}

	void loadData(int type) {
		if (currentUser != null) {
			if (type != 2) {
				// The page number is part of the query string, so each request asks for whatever
				// page loadStars last advanced to. StarListCallback receives the type.
				HttpUtils2.sendGetRequest(
						MobileApplication.getInstance().serverAddress
								+ "chatbar_space.php?" + "do="
								+ "face" + "&view=starface"
								+ "&lbuid=" + currentUser.getUid() + "&type="
								+ type + "&page=" + page,
						new StarListCallback(this, type));
			} else {
				loadingDialog.onStart();
				String resultString = MobileApplication.getInstance()
						.readCacheFile(
								Const.getCacheFileName(FileNames.FILENAME_STAR_SOLT_1),
								false);
				// Any exception while parsing deletes the cache file and calls loadData again. The
				// cache is then empty, so the second call takes the fetch branch and does not come
				// back here.
				if (!TextUtils.isEmpty(resultString)) {
					try {
						loadStars(resultString, type);
						Message msg = starListHandler.obtainMessage(407);
						starListHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						MobileApplication
								.getInstance()
								.deleteCacheFile(
										Const.getCacheFileName(FileNames.FILENAME_STAR_SOLT_1));
						loadData(type);
						return;
					}
				} else {
					WelcomeActivity.loadStarFaces(new StarSoltSaveCallback(
							this, type), StarSoltActivity.this);
				}
			}
		} else {
			// With no logged-in user the screen closes and asks the user to log in.
			finish();
			ToastUtils.showToast(getApplicationContext(), "请登录!",
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_softlist);
		tag = getIntent().getStringExtra("tag");
		setTitle(tag);
		backLayout.setOnClickListener(new BackClickListener4(this));
		showRightImage().setImageDrawable(
				getResources().getDrawable(R.drawable.star_navigation));
		showRightImage().setOnClickListener(new ViewToggleClickListener(this));
		characterParser = CharacterParser.getInstance();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.onComplete("数据加载中");
		pinyinComparator = new SortModelComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);

		starGroups = new ArrayList<List<StarEntity>>();
		adapter = new StarPagerAdapter(starGroups, this);
		listView.setAdapter(adapter);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(true);
		listView.setOnRefreshListener(new StarSoltRefreshListener(this));
		listView.setOnLoadListener(new StarSoltLoadMoreListener(this));

		sortModels = new ArrayList<SortModel>();
		sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(
				this));
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new StarItemClickListener(this));
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		filterEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while the sorted list is empty, so returning to the screen after data has
		// arrived does not reload it.
		if (sortModels.size() == 0) {
			loadData(2);
		}
	}
}
