/*
 * Handles two toolbar views of the service list. The title toggles the category picker open or
 * closed. The deleteButton view opens a filter dialog seeded with the current filters, and
 * confirming it applies them. Taps on any other view are ignored.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.dialog.FilterDialog;

final class ListToolbarClickListener implements View.OnClickListener {
	final ListByServiceCategoryActivity activity;

	ListToolbarClickListener(ListByServiceCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.titleLayout) {
			if (activity.categoryExpanded) {
				activity.collapseCategories();
			} else {
				activity.expandCategories();
			}
		} else if (v == activity.deleteButton) {
			FilterDialog dialog = new FilterDialog(
					activity, activity.sexFilter, activity.scopeFilter,
					activity.sequenceFilter, new FilterSelectListener(this)
			);
			dialog.show();
		}
	}
}
