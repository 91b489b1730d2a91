/*
 * Reloads the list from its first page on pull-to-refresh. Tab 3 posts a friend request answered
 * by FansRequestCallback, and other tabs go through FriendListView.loadData.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.HashMap;
import java.util.Map;

final class RefreshAdapter implements PullToRefreshListener {
    final FriendListView owner;

    RefreshAdapter(FriendListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPullRefresh() {
        // Page is reset before the request so that page 1 is sent and the callbacks clear the old
        // rows. FriendListView.finishRefresh also enters here.
        this.owner.page = 1;
        if (3 == this.owner.tabType) {
            StringBuffer url = new StringBuffer();
            url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
            Map<String, String> params = new HashMap<String, String>();
            Map<String, Object> extraParams = new HashMap<String, Object>();
            params.put("do", "friend");
            params.put("page", owner.page + "");
            params.put("lbuid", owner.user.getUid());
            MyRequestParams2 requestParams = new MyRequestParams2(url, params,
                    extraParams);
            HttpUtils2.sendPostRequest(url.toString(), requestParams, new FansRequestCallback(this.owner));
        } else {
            owner.loadData();
        }
    }
}
