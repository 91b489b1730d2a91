/*
 * Builds a two-page collection screen: page 0 lists the user's own collections through
 * CollectListPage, and page 1 lists shared collections through CollectShareController.
 * onCreateView inflates each page from the same list layout and wires its views into the page
 * object's fields. It then starts that page's load through CollectLogic and places both views in a
 * ViewPager via CollectPagerAdapter. The tab RadioGroup and the ViewPager are kept in step by
 * CollectTabCheckListener and CollectPageChangeListener. Both listeners read the package-visible
 * tabGroup and viewPager fields directly.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.CollectListAdapter;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.logic.CollectLogic;
import com.lordalor.chatbar.view.CollectListPage;
import com.lordalor.chatbar.view.CollectShareController;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class CollectFragment extends Fragment implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private CollectListPage listPage;
	private CollectShareController shareController;

	/**
	 * Left package-visible, like viewPager, because the tab and page listeners read it directly.
	 */
	RadioGroup tabGroup;
	private ImageView ivBack;

	ViewPager viewPager;
	/**
	 * Stays null when the no-argument constructor is used, and is passed as it is to both page
	 * objects.
	 */
	private ShareCollectBean collectBean = null;

	private List<View> pageViews;// Tab页面列表
	private View chatView;
	private View callView;

	// 滑屏切换tab
	ViewPager.SimpleOnPageChangeListener pageChangeListener = new CollectPageChangeListener(this);

	public CollectFragment() {
	}

	public CollectFragment(ShareCollectBean bean) {
		this.collectBean = bean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater
				.inflate(R.layout.fragment_collect, container, false);

		tabGroup = (RadioGroup) root.findViewById(R.id.rg_top_tab_menu);
		// 点击选项卡切换页面
		tabGroup.setOnCheckedChangeListener(new CollectTabCheckListener(this));

		ivBack = (ImageView) root.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		context = getActivity().getBaseContext();
		this.inflater = LayoutInflater.from(getActivity());

		viewPager = (ViewPager) root.findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();

		// 自己收藏
		listPage = new CollectListPage(getActivity(), this.inflater, collectBean);
		// The fragment assigns this page object's root, empty view and list view from outside, and
		// does so before the load request is sent.
		listPage.rootView = listPage.inflater.inflate(R.layout.view_collect_list, null);
		listPage.emptyView = (TextView) listPage.rootView.findViewById(R.id.tv_empty);
		listPage.listView = (LikeNeteasePull2RefreshListView) listPage.rootView
				.findViewById(R.id.lv_collect);
		chatView = listPage.rootView;
		listPage.requestType = 1234;
		CollectLogic.getCollectList(listPage.resultCallback);
		// Adding this view first makes it index 0, which the tab listeners map to rb_message_chat.
		pageViews.add(chatView);

		// 分享的收藏
		shareController = new CollectShareController(getActivity(), context,
				this.inflater, collectBean);
		shareController.contentView = shareController.inflater.inflate(
				R.layout.view_collect_list, null);
		shareController.emptyView = (TextView) shareController.contentView
				.findViewById(R.id.tv_empty);
		shareController.listView = (LikeNeteasePull2RefreshListView) shareController.contentView
				.findViewById(R.id.lv_collect);
		// Unlike the own-collection page, this page gets its adapter created and attached here,
		// with the controller itself registered as the adapter's listener.
		shareController.adapter = new CollectListAdapter(
				shareController.activity, shareController.collects,
				shareController.shareBean);
		shareController.adapter.listener = shareController;
		shareController.listView.setAdapter(shareController.adapter);
		callView = shareController.contentView;
		shareController.requestType = 1234;
		CollectLogic.getOtherCollectList(shareController.resultCallback);
		// This becomes index 1, which the tab listeners map to rb_message_call.
		pageViews.add(callView);

		viewPager.setAdapter(new CollectPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageChangeListener);
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			getActivity().finish();
			break;
		}
	}
}
