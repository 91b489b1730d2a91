/*
 * Takes the sex, radius and order confirmed in the filter dialog and copies them onto the list
 * activity. It then triggers a pull refresh so the list reloads with them.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.FilterConfirmListener;

final class FilterSelectListener implements
		FilterConfirmListener {
	final ListToolbarClickListener owner;

	FilterSelectListener(ListToolbarClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm(int sex, int radius, int order) {
		owner.activity.sexFilter = sex;
		owner.activity.scopeFilter = radius;
		owner.activity.sequenceFilter = order;
		owner.activity.refreshListener.onPullRefresh();
	}
}
