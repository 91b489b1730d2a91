/*
 * Load-more handler for the contacts page that clears the user list while still on page 1, then
 * requests recommendations when listType is 2 or the normal page otherwise.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class ContactsRefreshListener implements LoadMoreListener {
    final ContactsPageView parent;

    ContactsRefreshListener(ContactsPageView parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadMore() {
        if (parent.page == 1) {
            parent.userList.clear();
        }
        // 判断请求好友列表还是推荐列表
        if (parent.listType == 2) {
            ContactsPageView.requestCitywideRecommend(parent);
        } else {
            parent.requestPage();
        }
    }
}
