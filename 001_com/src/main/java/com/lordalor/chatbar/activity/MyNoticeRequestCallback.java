/*
 * Handles the server reply for a notice page, built with type 392 for a refresh or 393 for
 * load-more. When ret is 1, it parses data's "list" array into MyNoticeEntity objects and hands
 * them to the activity's noticeHandler, with what equal to the type. Other ret values only show
 * the server's msg. A network failure shows a toast, undoes the load-more page step and stops
 * loading. Malformed JSON stops both spinners and turns load-more off.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.entity.MyNoticeEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MyNoticeRequestCallback extends ResultResponseHandler {

    final MyNoticeActivity activity;

    /**
     * The request kind: 392 refreshes and 393 loads more. MyNoticeHandler reads it back as
     * msg.what.
     */
    private final int type;

    MyNoticeRequestCallback(MyNoticeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onFailure(Throwable error) {
        ToastUtils.showToast(activity.getApplicationContext(), "网络连接异常!", Toast.LENGTH_SHORT);
        // A failed load-more takes back the page MyNoticeLoadMoreListener advanced.
        if (393 == this.type) {
            activity.page -= 1;
        }
        MyNoticeActivity.stopLoading(activity);
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        try {
            if (1 == entity.ret) {
                MyNoticeEntity[] myNotices = JsonUtil.fromJsonArray(new JSONObject(entity.data).getJSONArray("list"),
                        MyNoticeEntity.class);
                Message msg = activity.noticeHandler.obtainMessage();
                // Any other type leaves what as obtainMessage set it, so the handler matches no
                // case and only refreshes the adapter and stops loading.
                if (392 == this.type) {
                    msg.what = 392;
                } else if (393 == this.type) {
                    msg.what = 393;
                }
                msg.obj = myNotices;
                activity.noticeHandler.sendMessageAtTime(msg, 500);
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            // A JSON failure stops both spinners and blocks further load-more, but leaves the
            // current list as it is.
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listView.setCanLoadMore(false);
        }
        return true;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

}
