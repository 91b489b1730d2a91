/*
 * Builds the find-friends home screen: search shortcuts, a service category strip and a paged grid
 * of today's star users. onCreateView inflates the layout once and keeps it in root, then init
 * wires the views and the pager. Star data comes first from a cached file and then from the
 * server; both pass through parseTodayStarData, which fills the shared todayStarList that the
 * pager adapter reads, rebuilds the page dots and rewrites the cache. Pull-to-refresh shuffles
 * that list in place and posts a delayed message so the Handler refreshes the pager, and onResume
 * asks the server again.
 */
package com.lordalor.chatbar.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.activity.ListByServiceCategoryActivity;
import com.lordalor.chatbar.activity.SearchCriteriaActivity;
import com.lordalor.chatbar.activity.StarOrHusbandActivity;
import com.lordalor.chatbar.activity.TodaySuperstarActivity;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.activity.friends.CitytomakefriendsActivity;
import com.lordalor.chatbar.adapter.ViewPagerTodayStarAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.Const.FileNames;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.view.IndexSelectListener;
import com.lordalor.chatbar.view.ServiceCategoryView;
import com.lordalor.chatbar.weight.MyScrollView;
import com.lordalor.chatbar.weight.Attachable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FindFriendsFragment extends Fragment {
	private View root;
	private MyScrollView scrollView;
	private LinearLayout rl_enter_image_search, rl_enter_couple_looks;
	private ViewGroup ll_search_1, ll_search_2, ll_search_3, ll_search_4,
			ll_today_s_fortune;
	private UserInfo loginUser;
	private ServiceCategoryView ll_service_category;
	/**
	 * The adapter receives this same list instance, so the code only clears and refills it in
	 * place and never reassigns it.
	 */
	private List<UserInfo> todayStarList = new ArrayList<UserInfo>();
	private ViewPagerTodayStarAdapter viewPagerTodayStarAdapter;
	/**
	 * Sixteen users fill one pager page; pageCount is the number of pages derived from the last
	 * parsed response.
	 */
	private int today_star_page_size = 16, pageCount = 0;

	private LinearLayout viewGroup;
	private ViewPager guidePages;
	/**
	 * Upper bound on pages, matching the three slots of imageViews.
	 */
	private int max_page_count = 3;
	private ImageView[] imageViews;

	public static FindFriendsFragment instantiation(int position) {
		FindFriendsFragment fragment = new FindFriendsFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so init and both data loads run only on the
		// first call and later calls reuse the same view.
		if (root == null) {
			root = inflater
					.inflate(R.layout.fragment_findfriends, container, false);
			loginUser = MobileApplication.getInstance().getSpUtil()
					.getUserInfo();
			init(root);
			// The cached file is parsed first so the pager can show the last saved stars before
			// the network reply arrives.
			requestLocalTodayStarData();
			requestTodayStarData();
		} else {
			// A View can have only one parent, so the cached root is detached from the container
			// it was last added to before being returned again.
			ViewGroup parent = (ViewGroup) root.getParent();
			if (parent != null)
				parent.removeView(root);
		}
		return root;
	}

	private void init(View root) {
		scrollView = (MyScrollView) root.findViewById(R.id.scrollView);
		rl_enter_image_search = (LinearLayout) root
				.findViewById(R.id.rl_enter_image_search);
		rl_enter_couple_looks = (LinearLayout) root
				.findViewById(R.id.rl_enter_couple_looks);
		ll_today_s_fortune = (ViewGroup) root
				.findViewById(R.id.ll_today_s_fortune);
		ll_search_1 = (ViewGroup) root.findViewById(R.id.ll_search_1);
		ll_search_2 = (ViewGroup) root.findViewById(R.id.ll_search_2);
		ll_search_3 = (ViewGroup) root.findViewById(R.id.ll_search_3);
		ll_search_4 = (ViewGroup) root.findViewById(R.id.ll_search_4);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		TextView toady = (TextView) root.findViewById(R.id.tv_today_super);
		ll_service_category = (ServiceCategoryView) root
				.findViewById(R.id.ll_service_category);

		guidePages = (ViewPager) root.findViewById(R.id.guidePages);
		viewGroup = (LinearLayout) root.findViewById(R.id.viewGroup);
		// Three 20x20 pixel dots are created up front with the first one focused; initPageCursor
		// later replaces them with one dot per real page.
		imageViews = new ImageView[3];
		for (int i = 0; i < 3; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
			} else {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
			}
			viewGroup.addView(imageViews[i]);
		}
		guidePages.setOnPageChangeListener(onPageChangeListener);

		toady.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TodaySuperstarActivity.class);
				startActivity(intent);
			}
		});
		rl_enter_image_search.setOnClickListener(onClickListener);
		rl_enter_couple_looks.setOnClickListener(onClickListener);
		ll_today_s_fortune.setOnClickListener(onClickListener);
		ll_search_1.setOnClickListener(onClickListener);
		ll_search_2.setOnClickListener(onClickListener);
		ll_search_3.setOnClickListener(onClickListener);
		ll_search_4.setOnClickListener(onClickListener);
		scrollView.setOnPullToRefreshListener(new Attachable() {
			public void onRefresh() {
				// Shuffle the star list, then refresh the pager shortly after
				List<UserInfo> temp = new ArrayList<UserInfo>();
				Random random = new Random();
				// Drains todayStarList by moving a randomly chosen element into temp each round,
				// then copies temp back into the same list object so the adapter keeps seeing it.
				while (todayStarList.size() != 0) {
					int index = random.nextInt(todayStarList.size());
					temp.add(todayStarList.remove(index));
				}
				todayStarList.clear();
				for (int i = 0; i < temp.size(); i++) {
					todayStarList.add(temp.get(i));
				}
				// The refresh is posted with message code 0x777 and a 300 ms delay instead of
				// notifying the adapter directly.
				Message msg = handler.obtainMessage();
				msg.what = 0x777;
				handler.sendMessageDelayed(msg, 300L);
			}
		});

		// The adapter gets todayStarList itself, the page size and the pager.
		viewPagerTodayStarAdapter = new ViewPagerTodayStarAdapter(
				getActivity(), todayStarList, today_star_page_size, guidePages);
		guidePages.setAdapter(viewPagerTodayStarAdapter);
		
		initServiceCategories();
		WelcomeActivity.loadServiceCategories(getActivity(), null);
	}
	
	private void initServiceCategories(){
		String[] names;
		Serializable[] imgs;
		
		final List<ServiceCategory> list = new ArrayList<ServiceCategory>();
		ServiceCategory guangchang = new ServiceCategory();
		guangchang.imgsrc2 = R.drawable.icon_menu_item_city_wide;
		guangchang.service = "广场";
		guangchang.setIsGuangchang(true);
		list.add(guangchang);
		list.add(new ServiceCategory(1,1,"健康咨询",null,R.drawable.service_category_1,0));
		list.add(new ServiceCategory(2,2,"法律顾问",null,R.drawable.service_category_2,0));
		list.add(new ServiceCategory(3,3,"教育辅导",null,R.drawable.service_category_3,0));
		list.add(new ServiceCategory(4,4,"情感咨询",null,R.drawable.service_category_4,0));
		list.add(new ServiceCategory(5,5,"心理辅导",null,R.drawable.service_category_5,0));
		list.add(new ServiceCategory(6,6,"其他",null,R.drawable.service_category_6,0));
		
		names = new String[list.size()];
		imgs = new Serializable[list.size()];
		// names and imgs stay index-aligned with list: each image slot holds the imgsrc string
		// when it is non-empty, else the imgsrc2 resource id when it is nonzero, else it stays
		// null.
		for (int i = 0; i < names.length; i++) {
			ServiceCategory item = list.get(i);
			names[i] = item.toString();
			if(!TextUtils.isEmpty(item.imgsrc)) {
				imgs[i] = item.imgsrc;
			}else if(item.imgsrc2!=0){
				imgs[i] = item.imgsrc2;
			}
		}
		ll_service_category.setItems(names,imgs);
		ll_service_category.setOnItemClickListener(new IndexSelectListener() {
			@Override
			public void onIndexSelected(int position) {
				// The click position indexes list directly, which relies on setItems having
				// received the entries in the same order; the entry flagged with setIsGuangchang
				// opens the city screen and every other entry opens the category list.
				ServiceCategory item = list.get(position);
				if(item.isGuangchang()){
					Intent intent = new Intent();
					intent.setClass(getActivity(), CitytomakefriendsActivity.class);
					startActivity(intent);
				} else {
					ListByServiceCategoryActivity.start(getActivity(),item);
				}
			}
			});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one just after onCreateView has already sent a
		// request, so two identical requests can be in flight at start.
		requestTodayStarData();
	}

	/**
	 * Any exception while reading or parsing deletes the cache file, so a bad cache is dropped and
	 * the next accepted server reply writes a fresh one.
	 */
	private void requestLocalTodayStarData() {
		try {
			String data = MobileApplication.getInstance().readFileSdcardFile(
					Const.getFileName(FileNames.FILENAME_TODAYSTAR), true);
			if (data != null) {
				parseTodayStarData(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MobileApplication.getInstance().deleteSDCardFile(
					Const.getFileName(FileNames.FILENAME_TODAYSTAR));
		}
	}

	private ProgressDialog progressDialog;

	public void requestTodayStarData() {

		StringBuffer url = new StringBuffer("");
		url.append(MobileApplication.getInstance().getmServerAddress()
				+ "chatbar_space.php");
		Map<String, String> getParams = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		getParams.put("do", "star");
		getParams.put("view", "all");
		// An empty uid is sent as "0".
		getParams.put("lbuid", loginUser.getUid().isEmpty() ? "0" : loginUser
				.getUid());

		RequestParams requestParams = new MyRequestParams2(url, getParams,
				postParams);

		// The ResultEntity overload just returns true; the raw-string overload does the parsing,
		// and its errors are caught and printed rather than propagated.
		HttpUtil.get(url.toString(), requestParams,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public boolean onSuccess(ResultEntity re) {
						return true;
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							parseTodayStarData(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Nothing changes unless the JSON parses, BackLogin returns false for its error_code, and ret
	 * equals 1.
	 */
	private void parseTodayStarData(String content) throws Exception {
		ResultEntity re = JsonUtil.parseObject(content, ResultEntity.class);
		if (re != null
				&& !MobileApplication.getInstance().BackLogin(getActivity(),
						re.error_code)) {
			if (re.ret == 1) {
				List<UserInfo> list = re.getResultListEntity().getList(
						UserInfo.class);
				todayStarList.clear();
				// pageCount is the ceiling of size/16 with a minimum of 1: 10 users give 1, 20
				// give 20/16+1 = 2, 60 give 3+1 = 4 and are then capped to 3; an empty list also
				// gives 1.
				if (list.size() < today_star_page_size) {
					pageCount = 1;
				} else {
					int size = list.size();
					pageCount = size % today_star_page_size == 0 ? size
							/ today_star_page_size : size / today_star_page_size
							+ 1;
				}

				if (pageCount > max_page_count) {
					pageCount = max_page_count;
				}
				// Capping before initPageCursor keeps its writes within the three-slot imageViews
				// array.
				initPageCursor();
				// Only the first pageCount*16 users are kept: with 60 users and 3 pages, count is
				// 48 and users 48 to 59 are dropped; with 20 users and 2 pages, the loop breaks
				// after the 20th.
				int count = pageCount * today_star_page_size;
				for (int i = 0; i < count; i++) {
					if (i < list.size()) {
						UserInfo userInfo = list.get(i);
						todayStarList.add(userInfo);
					} else {
						break;
					}
				}
				if (guidePages != null) {
					guidePages.getAdapter().notifyDataSetChanged();
				}
				// The raw content is saved only after an accepted parse, so the cache holds the
				// last accepted response; parsing the cached file itself rewrites the same text.
				MobileApplication.getInstance().SaveFileToSdcardFile(
						Const.getFileName(FileNames.FILENAME_TODAYSTAR),
						content, true);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment; it only
	 * acts on message 0x777, posted by pull-to-refresh.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x777:
				// guidePages was given viewPagerTodayStarAdapter in init, so both notify calls
				// reach that adapter, which then redraws its pages in the shuffled order.
				PagerAdapter adapter = guidePages.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				viewPagerTodayStarAdapter.notifyDataSetChanged();
				guidePages.requestFocus();
				break;
			default:
				break;
			}
		}
	};

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		private int currentItem = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			// Loops over all three slots, highlighting the dot at the selected index and dimming
			// the others.
			for (int i = 0; i < 3; i++) {
				if (position == i) {
					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_focused));
				} else {
					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_unfocused));
				}
			}
		}

	};

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
			case R.id.ll_search_1:
				// The four search boxes open SearchCriteriaActivity and differ only in the type
				// extra, 1 to 4.
				startActivity(new Intent(getActivity(), SearchCriteriaActivity.class).putExtra("type", 1));
				break;
			case R.id.ll_search_2:
				startActivity(new Intent(getActivity(), SearchCriteriaActivity.class).putExtra("type", 2));
				break;
			case R.id.ll_search_3:
				startActivity(new Intent(getActivity(), SearchCriteriaActivity.class).putExtra("type", 3));
				break;
			case R.id.ll_search_4:
				startActivity(new Intent(getActivity(), SearchCriteriaActivity.class).putExtra("type", 4));
				break;
			case R.id.rl_enter_image_search:
				intent = new Intent();
				// Both picture entries open StarOrHusbandActivity and are told apart by the tag
				// extra, "1" or "2".
				intent.setClass(getActivity(), StarOrHusbandActivity.class);
				intent.putExtra("tag", "1");
				startActivity(intent);
				break;
			case R.id.rl_enter_couple_looks:
				intent = new Intent();
				intent.setClass(getActivity(), StarOrHusbandActivity.class);
				intent.putExtra("tag", "2");
				startActivity(intent);
				break;
			case R.id.ll_today_s_fortune:
				HelpActivity.startWithStatus(getActivity(), 3);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView is null until onCreateView has returned, hence the check; when menu visibility
		// is set false, the whole root is hidden with GONE.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
	
	private void initPageCursor(){
		// Rebuilds the dot row with pageCount dots and focuses the one at the pager's current
		// item; if that item is at or beyond the new pageCount, no dot is focused.
		this.viewGroup.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;
			int selectedIndex = guidePages.getCurrentItem();
			if (i == selectedIndex) {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
			} else {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
			}
			viewGroup.addView(imageViews[i]);
		}
	}
	
}
