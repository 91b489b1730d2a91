/*
 * Handles one page of the dynamic list response. It fills the shared entities list, advances the
 * activity's paging state (pageIndex, lastId) and turns load-more on or off. On the first full
 * load from a pushed link it scrolls to a stored position once.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class FriendsDynamicLoadListener extends ResultResponseHandler {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicLoadListener(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        ToastUtils.showToast(activity.context, result.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        // Page 1 means a fresh load, so earlier entities are dropped and the error entities are
        // put back first.
        if (activity.pageIndex == 1) {
            activity.entities.clear();
            activity.addErrorEntities();
        }
        ResultList list = result.getResultListEntity();
        activity.lastId = list.lasttime;
        if (list.count != 0) {
            List<FriendsDynamicEntity> newEntities = list.getList(FriendsDynamicEntity.class);
            activity.entities.addAll(newEntities);
        }

        // Load-more stays on only for a full page. With perpage 20, a count of 20 moves pageIndex
        // to the next page, while a count of 7 or 0 disables further loading and leaves pageIndex
        // unchanged.
        if (list.count == 0) {
            activity.listView.setCanLoadMore(false);
        } else if (list.count < list.perpage) {
            activity.listView.setCanLoadMore(false);
        } else {
            activity.listView.setCanLoadMore(true);
            activity.pageIndex++;
        }
        activity.adapter.notifyDataSetChanged();
        
        // The scroll runs only right after a full first page, because only then is pageIndex 2.
        // clearFirstLoad keeps it from running on later pages.
        if (activity.startType == 2 && activity.pageIndex == 2 && activity.position != 0 && activity.firstLoad) {
            activity.listView.smoothScrollByOffset(activity.position);
            activity.refreshTask = new FriendsDynamicHideHintRunnable(this);
            // The hint-hiding runnable is stored on the activity so that it can later be removed
            // from the list view.
            activity.listView.postDelayed(activity.refreshTask, 1000L);
            FriendsDynamicActivityNew.clearFirstLoad(activity);
        }
        return true;
    }

    @Override
    public final void onFinish() {

        // Runs on success and on error alike: it ends both spinners and shows the empty view.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
