/*
 * Applies a category chosen by index in the category picker: stores that category, reloads the
 * list through the pull-refresh handler, then folds the picker away.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.view.IndexSelectListener;

final class CategorySelectListener implements IndexSelectListener {
	final ListByServiceCategoryActivity activity;

	CategorySelectListener(ListByServiceCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int which) {
		// which must be a valid index into serviceCategories.
		activity.subCategory = activity.serviceCategories.get(which);
		activity.refreshListener.onPullRefresh();
		activity.collapseCategories();
	}
}
