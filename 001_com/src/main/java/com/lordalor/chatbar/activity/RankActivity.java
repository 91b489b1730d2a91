/*
 * Shows two ranking lists, glamour and wealth, as swipeable pages with a tab cursor beneath a
 * radio tab group. For each list, onCreate builds a controller and inflates a pull-to-refresh list
 * into it. It wires load-more, refresh and item-click listeners that each hold that controller,
 * renders any cached ranking at once, and then requests fresh data. The two list layouts become
 * pages 0 and 1 of the ViewPager. A pager adapter, a tab listener and a page-change listener, each
 * built around this activity, are attached at the end.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.view.GlamourItemClickListener;
import com.lordalor.chatbar.view.GlamourLoadMoreListener;
import com.lordalor.chatbar.view.GlamourRankController;
import com.lordalor.chatbar.view.GlamourRefreshListener;
import com.lordalor.chatbar.view.WealthItemClickListener;
import com.lordalor.chatbar.view.WealthLoadMoreListener;
import com.lordalor.chatbar.view.WealthRankController;
import com.lordalor.chatbar.view.WealthRefreshListener;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;

/**
 * 排行榜 Activity
 * 
 */

public class RankActivity extends BaseActivity {
	ImageView cursor;// 动画图片
	RadioGroup tabGroup;
	ViewPager viewPager;// 页卡内容
	/**
	 * Pixel width of one tab and of the cursor: screen width divided by the number of pages.
	 */
	int tabWidth;
	/**
	 * Must hold both pages before setAdapter is called, since the adapter is attached after the
	 * list is filled.
	 */
	ArrayList<View> pages = new ArrayList<View>();// Tab页面列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_rank);
		super.setTitle("排行榜");
		
		tabGroup = (RadioGroup) findViewById(R.id.rg_top_tab_menu);
		cursor = (ImageView) findViewById(R.id.cursor);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// This full-width size is temporary; it is replaced once tabWidth is computed below.
		cursor.setLayoutParams(new ViewGroup.LayoutParams(screenW, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		LayoutInflater inflater = LayoutInflater.from(RankActivity.this);

		GlamourRankController glamourRankController = new GlamourRankController(this, inflater);
		// The inflated layout is the whole page. Its progress header is hidden, and the list view
		// found inside it is what the controller fills.
		glamourRankController.emptyView = glamourRankController.inflater.inflate(R.layout.pull2refreshlistview, null);
		glamourRankController.headerLayout = (LinearLayout) glamourRankController.emptyView.findViewById(R.id.lin_progressBar_parent);
		glamourRankController.headerLayout.setVisibility(View.GONE);
		glamourRankController.listView = (LikeNeteasePull2RefreshListView) glamourRankController.emptyView.findViewById(R.id.listView);
		// Pull-down refresh and scroll-to-end auto loading are both enabled; after a refresh the
		// list keeps its scroll position rather than jumping to the first item.
		glamourRankController.listView.setCanLoadMore(true);
		glamourRankController.listView.setCanRefresh(true);
		glamourRankController.listView.setAutoLoadMore(true);
		glamourRankController.listView.setMoveToFirstItemAfterRefresh(false);
		glamourRankController.listView.setDoRefreshOnUIChanged(false);
		glamourRankController.listView.setOnLoadListener(new GlamourLoadMoreListener(glamourRankController));
		glamourRankController.listView.setOnRefreshListener(new GlamourRefreshListener(glamourRankController));
		glamourRankController.listView.setOnItemClickListener(new GlamourItemClickListener(glamourRankController));
		// 有缓存时先显示缓存
		if (!TextUtils.isEmpty(glamourRankController.getCachedRank())) {
			glamourRankController.handleResponse(glamourRankController.getCachedRank());
		}
		// Runs whether or not a cache was found, so fresh data is always requested on open.
		glamourRankController.requestData();
		View glamourView = glamourRankController.emptyView;
		
		// Same setup as the glamour page, using the wealth controller and its own listener
		// classes.
		WealthRankController wealthRankController = new WealthRankController(this, inflater);
		wealthRankController.emptyView = wealthRankController.inflater.inflate(R.layout.pull2refreshlistview, null);
		wealthRankController.headerLayout = (LinearLayout) wealthRankController.emptyView.findViewById(R.id.lin_progressBar_parent);
		wealthRankController.headerLayout.setVisibility(View.GONE);
		wealthRankController.listView = (LikeNeteasePull2RefreshListView) wealthRankController.emptyView.findViewById(R.id.listView);
		wealthRankController.listView = (LikeNeteasePull2RefreshListView) wealthRankController.emptyView.findViewById(R.id.listView);
		wealthRankController.listView.setCanLoadMore(true);
		wealthRankController.listView.setCanRefresh(true);
		wealthRankController.listView.setAutoLoadMore(true);
		wealthRankController.listView.setMoveToFirstItemAfterRefresh(false);
		wealthRankController.listView.setDoRefreshOnUIChanged(false);
		wealthRankController.listView.setOnLoadListener(new WealthLoadMoreListener(wealthRankController));
		wealthRankController.listView.setOnRefreshListener(new WealthRefreshListener(wealthRankController));
		wealthRankController.listView.setOnItemClickListener(new WealthItemClickListener(wealthRankController));
		if (!TextUtils.isEmpty(wealthRankController.getCachedRank())) {
			wealthRankController.handleResponse(wealthRankController.getCachedRank());
		}
		wealthRankController.requestData();
		View wealthView = wealthRankController.emptyView;

		// Adding order fixes the page indexes: glamour at 0, wealth at 1.
		pages.add(glamourView);
		pages.add(wealthView);

		// The adapter was created at field initialisation with this activity; it is attached only
		// now, after both pages are in the list.
		viewPager.setAdapter(pagerAdapter);
		
		/**设置动画条的宽度*/
		tabWidth = getWindowManager().getDefaultDisplay().getWidth()/pages.size();
		// Example: on a 1080-pixel-wide screen with two pages, tabWidth and the cursor are 540
		// pixels; these LinearLayout params replace the earlier full-width ones.
		LinearLayout.LayoutParams cursorParams = new android.widget.LinearLayout.LayoutParams(tabWidth,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		cursor.setLayoutParams(cursorParams);
		
		// The back area uses its own listener class built around this activity.
		backLayout.setOnClickListener(new BackClickListener3(this));

		tabGroup.setOnCheckedChangeListener(tabCheckListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Opens on the glamour page.
		viewPager.setCurrentItem(0);
	}

	/**
	 * Field initialisers run before onCreate, so these three objects already exist when onCreate
	 * attaches them; each receives the activity rather than views that are bound later.
	 */
	private PagerAdapter pagerAdapter = new RankPagerAdapter(this);

	private RadioGroup.OnCheckedChangeListener tabCheckListener = new RankRadioListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new RankPageChangeListener(this);
}
