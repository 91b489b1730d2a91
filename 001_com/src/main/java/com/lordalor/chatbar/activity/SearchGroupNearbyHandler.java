/*
 * Response handler for nearby groups in SearchGroupActivity. On success it stores the whole reply
 * in allGroups and appends at most pageSize of those groups to nearbyGroups. It advances pageIndex
 * only when the reply filled a page. It then shows the nearby adapter in mode 1, which the
 * load-more and refresh listeners use to call the nearby loaders. Errors and network failures show
 * a toast, and onFinish clears the loading flag and both list indicators.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

final class SearchGroupNearbyHandler extends ResultResponseHandler {
    final SearchGroupActivity activity;

    SearchGroupNearbyHandler(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(this.activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.unknown_host);
    }

    @Override
    public final void onFinish() {
        this.activity.loading = false;
        this.activity.listView.onLoadMoreComplete();
        this.activity.listView.onRefreshComplete();
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        ResultList resultListEntity = resultEntity.getResultListEntity();
        this.activity.allGroups = (List) resultListEntity.getList(GroupEnttiy.class);
        // Page 1 drops the old rows and scrolls the list to the top.
        if (this.activity.pageIndex == 1) {
            this.activity.nearbyGroups.clear();
            this.activity.listView.setSelectionFromTop(0, 0);
        }
        // Only one page worth of the returned groups is shown
        for (int i = 0; i < this.activity.allGroups.size() && i < this.activity.pageSize; i++) {
            this.activity.nearbyGroups.add(this.activity.allGroups.get(i));
        }
        // This test uses the client's pageSize, not a server value. With pageSize 10, a reply of
        // 14 adds 10 rows and keeps load-more on, while a reply of 6 adds 6 rows and turns it off.
        if (this.activity.allGroups.size() == 0 || this.activity.allGroups.size() < this.activity.pageSize) {
            this.activity.listView.setCanLoadMore(false);
            this.activity.canLoadMoreNearby = false;
        } else {
            this.activity.listView.setCanLoadMore(true);
            this.activity.canLoadMoreNearby = true;
            SearchGroupActivity searchGroupActivity = this.activity;
            searchGroupActivity.pageIndex++;
        }
        this.activity.listView.setAdapter(this.activity.nearbyAdapter);
        this.activity.listView.setCanRefresh(true);
        this.activity.showNearby = false;
        this.activity.mode = 1;
        return true;
    }
}
