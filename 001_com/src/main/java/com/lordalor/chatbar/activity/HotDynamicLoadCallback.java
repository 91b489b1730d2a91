/*
 * Handles one page of entries for one tab of HotMutiDynamicActivity, picked by pageIndex in the
 * activity's parallel arrays of lists, list views, page numbers, cursors and waiting layouts.
 * onStart shows the waiting layout on a first-page load. onSuccess fills or extends the tab's list
 * and decides whether more pages exist. onFinish ends the list view's refresh and load-more states
 * on every outcome.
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

final class HotDynamicLoadCallback extends ResultResponseHandler {
    final HotMutiDynamicActivity activity;

    private final int pageIndex;

    HotDynamicLoadCallback(HotMutiDynamicActivity hotMutiDynamicActivity, int i) {
        super();
        this.activity = hotMutiDynamicActivity;
        this.pageIndex = i;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        // Entries in waitingLayouts may be null, so each use of them is checked.
        if(activity.waitingLayouts[pageIndex] != null)
            activity.waitingLayouts[pageIndex].onComplete(resultEntity.msg);
        return true;
    }

    @Override
    public final void onFinish() {
        activity.listViews[pageIndex].onLoadMoreComplete();
        activity.listViews[pageIndex].onRefreshComplete();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(activity.pageNumbers[pageIndex] == 1 && activity.waitingLayouts[pageIndex] != null)
            activity.waitingLayouts[pageIndex].setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        // Page number 1 means a fresh load: the old list is cleared and failed uploads go back on top
        if(activity.pageNumbers[pageIndex] == 1) {
            activity.dataLists[pageIndex].clear();
            activity.addFailedUploads(pageIndex);
        }
        ResultList resultList = resultEntity.getResultListEntity();
        // The reply's lasttime is stored as the tab's cursor whatever the count is.
        activity.pageCursors[pageIndex] = resultList.lasttime;
        if(resultList.count != 0)
        {
            List list = (List) resultList.getList(FriendsDynamicEntity.class);
            activity.dataLists[pageIndex].addAll(list);
        }
        // With perpage 20, a count of 20 keeps load-more on and advances the page number from 1 to
        // 2. A count of 7 or 0 turns load-more off and leaves the page number unchanged.
        if(resultList.count == 0)
            activity.listViews[pageIndex].setCanLoadMore(false);
        else
        if(resultList.count < resultList.perpage)
        {
            activity.listViews[pageIndex].setCanLoadMore(false);
        } else
        {
            activity.listViews[pageIndex].setCanLoadMore(true);
            activity.pageNumbers[pageIndex]++;
        }
        if(activity.waitingLayouts[pageIndex] != null)
            activity.waitingLayouts[pageIndex].setVisibility(View.GONE);
        activity.listControllers[pageIndex].notifyDataSetChanged();
        return true;
    }
}
