/*
 * Response handler for the contact list request: it parses the body into the page and, when
 * listType is 2, chains the citywide recommendation request. Failures show a network toast, and
 * each finish stops the list's refresh and load-more indicators.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ContactsLoadCallback extends ResultResponseHandler {
    final ContactsPageView parent;

    ContactsLoadCallback(ContactsPageView parent) {
        this.parent = parent;
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        // This handler does its work in the raw-content overload below, not in this entity form.
        return false;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // Parse errors are caught and shown as a toast, so the recommendation request below
            // still runs.
            ContactsPageView.onListLoaded(parent, content);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(parent.activity, "解析数据错误", Toast.LENGTH_SHORT).show();
        }
        // 判断请求好友列表还是推荐列表
        if (parent.listType == 2) {
            ContactsPageView.requestCitywideRecommend(parent);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        ToastUtils.showToastRes(parent.activity, R.string.unknown_host);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        parent.listView.stopRefresh();
        parent.listView.stopLoadMore();
    }
}
