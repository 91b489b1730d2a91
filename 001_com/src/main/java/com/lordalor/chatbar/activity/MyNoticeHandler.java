/*
 * Main-thread handler that applies notice pages delivered by MyNoticeRequestCallback. A what of
 * 392 replaces the list and resets page to 1, and 393 appends to it. For every message it then
 * refreshes the adapter and stops the loading indicators.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.entity.MyNoticeEntity;

final class MyNoticeHandler extends Handler {

    final MyNoticeActivity activity;

    MyNoticeHandler(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 392:
            // A null obj leaves the list and the load-more flag as they were.
            if (msg.obj != null) {
                activity.notices.clear();
                activity.page = 1;
                for (int i = 0; i < ((MyNoticeEntity[]) msg.obj).length; i++) {
                    activity.notices.add(((MyNoticeEntity[]) msg.obj)[i]);
                }
                // A full page of ten or more turns load-more on. A shorter page does not turn it
                // off here; only the 393 branch does that.
                if (10 <= ((MyNoticeEntity[]) msg.obj).length) {
                    activity.listView.setCanLoadMore(true);
                }
            }
            break;
        case 393:
            if (msg.obj != null) {
                // A page with fewer than ten notices means nothing is left to load. For example,
                // seven notices turn load-more off.
                if (10 > ((MyNoticeEntity[]) msg.obj).length) {
                    activity.listView.setCanLoadMore(false);
                }
                for (int i = 0; i < ((MyNoticeEntity[]) msg.obj).length; i++) {
                    activity.notices.add(((MyNoticeEntity[]) msg.obj)[i]);
                }
            }
            break;
        }
        // This runs for every message, including a null obj and any other what value.
        activity.adapter.notifyDataSetChanged();
        MyNoticeActivity.stopLoading(activity);
    }

}
