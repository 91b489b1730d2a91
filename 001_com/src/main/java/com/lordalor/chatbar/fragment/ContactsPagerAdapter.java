/*
 * Pages a fixed list of prepared views in which each page object is the view itself, so
 * isViewFromObject is an identity check. instantiateItem adds the view at index 0 of the container
 * and returns it, and destroyItem removes that same view. The page count is the list size.
 */
package com.lordalor.chatbar.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通讯录页面pager基础适配器
 */
final class ContactsPagerAdapter extends PagerAdapter {
	final ContactsFragment fragment;
	
	/**
	 * The raw List is stored as List<View>, so every element must be a View, or a
	 * ClassCastException occurs on access.
	 */
	public ContactsPagerAdapter(ContactsFragment fragment, List pageViews) {
		this.fragment = fragment;
		this.pageViews = pageViews;
	}

	private List<View> pageViews;

	public void destroyItem(ViewGroup container, int position, Object object) {
		// 移除离开的页面
		container.removeView(pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		// 把页面加入容器
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

}
