/*
 * Response handler for the citywide recommendation request: it hands the raw body to the page's
 * parser, shows a network toast on failure and stops the list's refresh and load-more indicators
 * when finished.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ContactsRefreshCallback extends ResultResponseHandler {
    final ContactsPageView parent;

    ContactsRefreshCallback(ContactsPageView parent) {
        this.parent = parent;
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        return false;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            ContactsPageView.onCitywideRecommendLoaded(parent, content);
        } catch (Exception e) {
            // Parse errors are only logged; unlike the contact list callback, no toast is shown.
            e.printStackTrace();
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
