/*
 * Handles the friend-list reply for tab 3 on refresh and load-more. It replaces the owner's
 * userList with this page's users, rebuilds the sorted rows and advances the page.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.util.List;

final class FansRequestCallback extends ResultResponseHandler {
    final FriendListView owner;

    FansRequestCallback(FriendListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        // Both indicators are stopped because RefreshAdapter and LoadMoreAdapter both send their
        // tab 3 requests here.
        super.onFinish();
        this.owner.listView.onRefreshComplete();
        this.owner.listView.onLoadMoreComplete();
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        ResultList resultList = result.getResultListEntity();
        if (owner.page == 1) {
            owner.userList.clear();
            owner.starList.clear();
            owner.sortList.clear();
        }
        // The list is replaced, not appended to, so refreshList adds only this page's users to
        // starList. Because starList is cleared only on page 1, earlier pages stay in the rows.
        owner.userList = (List) resultList.getList(UserInfo.class);
        owner.refreshList();
        owner.page = (owner.page + 1);
        return true;
    }

}
