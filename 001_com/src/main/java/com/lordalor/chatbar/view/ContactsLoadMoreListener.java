/*
 * Pull-to-refresh handler for the contacts page that resets paging to its start and then requests
 * the page again.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class ContactsLoadMoreListener implements PullToRefreshListener {
    final ContactsPageView parent;

    ContactsLoadMoreListener(ContactsPageView parent) {
        this.parent = parent;
    }

    @Override
    public void onPullRefresh() {
        ContactsPageView.resetPage(parent);
        parent.requestPage();
    }
}
