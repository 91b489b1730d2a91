/*
 * Handles paged wallet detail queries. onStart shows the waiting view, onFailure hides it with a
 * toast, and onFinish ends the list's refresh and load-more states. The raw onSuccess merges the
 * returned records into activity.balanceEntities. page is shared with the refresh listener, which
 * resets it to 1, and this callback advances it after each non-empty page.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.entity.WalletBalanceEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class WalletDetailQueryCallback extends ResultResponseHandler {
    final WalletDetailActivity activity;

    WalletDetailQueryCallback(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Throwable error, String content) {
        activity.hideWaiting();
        RecorderUtils.showToast(activity, "查询失败");
    }

    @Override
    public final void onFinish() {
        activity.listView.finishRefresh();
        activity.listView.finishLoadMore();
    }

    @Override
    public final void onStart() {
        activity.showWaiting();
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        // This overload does no work; parsing happens in onSuccess(int, String).
        return false;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        activity.hideWaiting();
        try {
            activity.hideWaiting();
            ResultEntity resultEntity = JsonUtil.fromJson(content, ResultEntity.class);
            if (resultEntity.ret == 1) {
                // A first page replaces the earlier rows, so a pull-to-refresh does not duplicate
                // them.
                if (activity.page == 1) {
                    activity.balanceEntities.clear();
                }
                ResultList resultList = resultEntity.getResultListEntity();
                List<WalletBalanceEntity> list = resultList.getList(WalletBalanceEntity.class);
                activity.balanceEntities.addAll(list);
                // Load-more stops on an empty page or a short page, such as 7 rows when perpage is
                // 20. When perpage is 0, only an empty page stops it. An empty first page also
                // shows the no-records toast.
                if ((list.size() == 0) || ((list.size() < resultList.perpage) && (resultList.perpage != 0))) {
                    activity.listView.setCanLoadMore(false);
                    if ((activity.page == 1) && (list.size() == 0)) {
                        ToastUtils.showToast(activity.getApplicationContext(), "没有查询到该时间段的收入支出记录", Toast.LENGTH_SHORT);
                    }
                }
                // page advances only when rows arrived, so 20 rows on page 2 make the next request
                // page 3, while an empty result keeps the same page.
                if (list.size() != 0) {
                    activity.page = (1 + activity.page);
                }
            }
        } catch (Exception exception) {
            LogUtils.e("create order error", exception);
        } finally {
            // The second waiting layout is hidden even when parsing fails.
            activity.detailWaitingLayout.setVisibility(View.GONE);
        }
        // This runs after the finally block even when parsing failed, so the list always redraws
        // from whatever balanceEntities now holds.
        activity.adapter.notifyDataSetChanged();
    }
}
