/*
 * Pull-to-refresh trigger for the notice list. It resets page to 1 and reloads with type 392, so
 * MyNoticeHandler replaces the whole list with the first page.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class MyNoticeRefreshListener implements PullToRefreshListener {

    final MyNoticeActivity activity;

    MyNoticeRefreshListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * 重新加载内容
     */
    @Override
    public final void onPullRefresh() {
        activity.page = 1;
        MyNoticeActivity.reloadNotices(activity, 392);
    }

}
