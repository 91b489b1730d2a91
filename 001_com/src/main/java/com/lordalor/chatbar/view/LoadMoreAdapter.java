/*
 * Loads the next page when the list asks for more. Tab 3 posts a friend request answered by
 * FansRequestCallback, and all other tabs delegate to FriendListView.loadData. The page sent is
 * the owner's current page, which the callbacks advance after each reply.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.LoadMoreListener;

import java.util.HashMap;
import java.util.Map;

final class LoadMoreAdapter implements LoadMoreListener {
    final FriendListView owner;

    LoadMoreAdapter(FriendListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        // Tab 3 needs its own request because loadData throws for any tab other than 0 and 1.
        if (3 == this.owner.tabType) {
            StringBuffer url = new StringBuffer();
            url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
            Map<String, String> params = new HashMap<String, String>();
            // No location is sent for friends, so extraParams stays empty.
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
