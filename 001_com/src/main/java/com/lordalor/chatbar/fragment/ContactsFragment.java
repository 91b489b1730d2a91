/*
 * Shows two contact pages in a ViewPager under a radio-button tab bar, with a cursor image that
 * slides beneath the tabs. The root view is inflated and set up once, then reused whenever
 * onCreateView runs again. The tabs and the pager drive each other through currentPage. The swipe
 * position drives the cursor through TranslateAnimation. onResume puts the cursor back on the
 * current page and refreshes that page when a static flag or a stored preference asks for it.
 */
package com.lordalor.chatbar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.AddFriendsActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.view.ContactsPageView;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment implements View.OnClickListener{

	/**
	 * Checked in onResume only while page 0 is showing; nothing in this class sets it back to
	 * false.
	 */
	public static boolean refreshOnResume = false;
	/**
	 * Assigned only on the first onCreateView, when the root view is inflated and initialised.
	 */
	public static ContactsFragment instance;

	ImageView cursorView;
	ViewPager viewPager;
	/**
	 * cursorOffset is (pageWidth - cursorWidth)/2; for example, a 1080px screen with 2 pages and a
	 * 100px cursor gives (540 - 100)/2 = 220.
	 */
	int cursorOffset = 0, cursorWidth;
	RadioGroup tabGroup;
	TextView titleView;
	/**
	 * Written by both pager callbacks; the tab listener compares against it so it won't re-select
	 * the page already shown, and onResume uses it to place the cursor.
	 */
	int currentPage = 0;
	private View addFriendsView;
	private View backView;
	private MobileApplication app;
	private String uid;
	private List<View> pageViews = new ArrayList<View>();
	List<ContactsPageView> pages = new ArrayList<ContactsPageView>();
	private UserInfo userInfo;
	private int pageWidth = 0;//每个page宽度
	private View rootView;
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_contacts_add_friends:
			Intent intent = new Intent();
			intent.setClass(getActivity(), AddFriendsActivity.class);
			startActivity(intent);
			break;
		case R.id.base_back:
			getActivity().onBackPressed();
			break;
		
		}
	}
	
	ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The old page is kept before overwriting because only the page-2 branch measures from
			// where the scroll started.
			int preScrollPage = currentPage;
			currentPage = position;
			if (currentPage < 0) {
				return;
			}
			if (currentPage == 0 || currentPage == 1) {
				// The cursor offset follows the swipe: with pageWidth 540 and positionOffset 0.5
				// from page 0, i = 0 + 270 = 270.
				int i = currentPage * pageWidth +
						(int) (pageWidth * positionOffset);
				// The animation always starts at x 0 and fillAfter keeps its end, so i is an
				// absolute offset from the cursor's layout position; the 10ms duration makes it
				// follow the finger almost at once.
				Animation anim = new TranslateAnimation(0, i, 0, 0);
				anim.setDuration(10);
				anim.setFillAfter(true);
				cursorView.startAnimation(anim);
			}
			else if (currentPage == 2) {
				int i = preScrollPage * pageWidth + 2 * cursorOffset +
						(int) (pageWidth * positionOffset);
				Animation anim = new TranslateAnimation(0, i, 0, 0);
				anim.setDuration(10);
				anim.setFillAfter(true);
				cursorView.startAnimation(anim);
			}
		}
		
		@Override
		public void onPageSelected(int position) {
			// setChecked fires ContactsTabListener, but currentPage already equals position there,
			// so it does not call setCurrentItem again and the two listeners don't loop.
			currentPage = position;
			// 同步顶部tab的选中状态
			((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
		}
	};
	
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public ContactsFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		//缓存rootView，再次创建时不重新加载布局
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_contacts, null);
			init(rootView);
			instance = this;
		} else {
			// A view that still has a parent cannot be added to a new container, so the cached
			// root is detached first.
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}
	
	/**
	 * Listeners are wired before the adapter is set; the cursor and page sizes come from the
	 * screen width split evenly by the number of pages.
	 */
	private void init(View v) {
		app = (MobileApplication) getActivity().getApplication();
		uid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		cursorView = (ImageView) v.findViewById(R.id.cursor);
		viewPager = (ViewPager) v.findViewById(R.id.vPager);
		tabGroup = (RadioGroup)v.findViewById(R.id.rg_top_tab_menu);
		
		titleView = (TextView) v.findViewById(R.id.tv_message_title);
		addFriendsView = v.findViewById(R.id.tv_contacts_add_friends);
		backView = v.findViewById(R.id.base_back);
		
		tabGroup.setOnCheckedChangeListener(new ContactsTabListener());
		viewPager.setOnPageChangeListener(pageChangeListener);
		addFriendsView.setOnClickListener(this);
		backView.setOnClickListener(this);
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		pages.add(new ContactsPageView(getActivity(), inflater));
		pages.add(new ContactsPageView(getActivity(), inflater));
		
		// Each page view is built with its index and the stored user's uid.
		pageViews.add(pages.get(0).createView(0, uid, inflater));
		pageViews.add(pages.get(1).createView(1, uid, inflater));
		
		viewPager.setAdapter(new ContactsPagerAdapter(pageViews));
		
		int pageNum = pageViews.size();
		
		cursorWidth = getActivity().getResources().getDrawable(R.drawable.a).getIntrinsicWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int screenWidth = dm.widthPixels;
		// Integer division; a 1080px screen over 2 pages gives pageWidth 540.
		pageWidth = screenWidth/pageNum;
		
		// The cursor is as wide as one page, so it sits under exactly one tab.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth/pageNum, LinearLayout.LayoutParams.WRAP_CONTENT);
		cursorView.setLayoutParams(lp);
		
		cursorOffset = (screenWidth/pageNum - cursorWidth)/2;
		
		viewPager.setCurrentItem(0);
		// Only the first page loads local data during setup.
		pages.get(0).getLocalData();
	}
	@Override
	public void onPause() {
		super.onPause();
		// The analytics page end and the ImageLoader pause are paired with the start and resume
		// calls in onResume.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		ImageLoader.getInstance().pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		ImageLoader.getInstance().resume();

		// The user info is read from preferences once and kept after that.
		if (userInfo == null) {
			userInfo = MobileApplication.getInstance()
					.getPrefsHelper().getUserInfo(false);
		}
		//把光标直接移到当前页
		if (currentPage > 0) {
			int i = currentPage * pageWidth;
			Animation anim = new TranslateAnimation(0f, i, 0f, 0f);
			anim.setDuration(0);
			anim.setFillAfter(true);
			cursorView.startAnimation(anim);
		}
		if (currentPage == 0 && refreshOnResume){
			pages.get(0).refresh();
		}
		// The second page is refreshed when the preferences helper's isFans() returns true and
		// that page is showing.
		boolean isRefreshSecondPage = MobileApplication.getInstance()
				.getPrefsHelper().isFans();
		if (currentPage == 1 && isRefreshSecondPage) {
			pages.get(1).refresh();
		}
	}
	
	/**
	 * Maps the checked tab to a pager index: tab_bt_group gives 1 and any other id gives 0.
	 */
	class ContactsTabListener implements RadioGroup.OnCheckedChangeListener {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int index = 0;
			switch(checkedId) {
			case R.id.tab_bt_group: index = 1; break;
			}
			if (index != currentPage) {
				viewPager.setCurrentItem(index, true);
			}
		}
	}
	
	/**
	 * Each view is its own key object, so isViewFromObject compares by identity; the views are
	 * attached and detached, not recreated.
	 */
	class ContactsPagerAdapter extends PagerAdapter {
		private List<View> views;
		
		ContactsPagerAdapter(List<View> views) {
			this.views = views;
		}
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		  if (this.getView() != null)                                                
	        this.getView().setVisibility(menuVisible? View.VISIBLE : View.GONE); 
	}
}
