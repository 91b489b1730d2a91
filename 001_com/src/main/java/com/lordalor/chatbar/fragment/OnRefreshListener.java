/*
 * Connects the list's pull-to-refresh gesture to the fragment's reloadCurrent call, with no state
 * or logic of its own.
 */
package com.lordalor.chatbar.fragment;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class OnRefreshListener implements PullToRefreshListener {

    DynamicListFragment fragment;

    OnRefreshListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullRefresh() {
        fragment.reloadCurrent();
    }

}
