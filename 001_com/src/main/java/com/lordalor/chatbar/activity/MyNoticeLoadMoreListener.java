/*
 * Load-more trigger for the notice list. It advances the activity's page by one, then reloads with
 * type 393 so results are appended. MyNoticeRequestCallback takes the page back if the request
 * fails.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class MyNoticeLoadMoreListener implements LoadMoreListener {

    final MyNoticeActivity activity;

    MyNoticeLoadMoreListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.page += 1;
        MyNoticeActivity.reloadNotices(activity, 393);
    }

}
