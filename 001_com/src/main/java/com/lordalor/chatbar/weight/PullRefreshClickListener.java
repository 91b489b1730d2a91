/*
 * On click, if load-more is enabled, it sets the footer to FOOTER_LOADING and calls startLoadMore.
 * It skips this when footerState is already 1, or when pull refresh is enabled and headerState is
 * 2.
 */
package com.lordalor.chatbar.weight;

import android.view.View;

final class PullRefreshClickListener implements View.OnClickListener {

	PullRefreshClickListener(LikeNeteasePull2RefreshListView netspulllistview) {
		listView = netspulllistview;
	}

	public final void onClick(View view) {
		if (listView.loadMoreEnabled) {
			if (listView.pullRefreshEnabled) {
				if (listView.footerState != 1 && listView.headerState != 2) {
					listView.setFooterState(LikeNeteasePull2RefreshListView.FOOTER_LOADING);
					listView.startLoadMore();
				}
			} else if (listView.footerState != 1) {
				listView.setFooterState(LikeNeteasePull2RefreshListView.FOOTER_LOADING);
				listView.startLoadMore();
			}
		}
	}

	final LikeNeteasePull2RefreshListView listView;
}
