/*
 * Response handler for a page of hot groups in SearchGroupActivity. On success it appends the page
 * to hotGroupsOfType and decides from the page size whether more pages exist, advancing hotPage
 * when they do. It then switches the list to the hot adapter in mode 2, which the load-more and
 * refresh listeners use to pick the hot loaders. Errors and network failures only show a toast,
 * and onFinish clears the loading flag and both list indicators.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;

final class SearchGroupHotHandler extends ResultResponseHandler {
    final SearchGroupActivity activity;

    SearchGroupHotHandler(SearchGroupActivity searchGroupActivity) {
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
        Collection list = resultListEntity.getList(GroupEnttiy.class);
        // Page 1 means a fresh load or refresh, so the old rows are dropped and the list scrolls
        // back to the top.
        if (this.activity.hotPage == 1) {
            this.activity.hotGroupsOfType.clear();
            this.activity.listView.setSelectionFromTop(0, 0);
        }
        this.activity.hotGroupsOfType.addAll(list);
        // A short page is treated as the last one. For example, with perpage 20 a reply of 12
        // groups stops load-more, while a full page of 20 moves hotPage on to the next page.
        if (list.size() == 0 || list.size() < resultListEntity.perpage) {
            this.activity.canLoadMoreHot = false;
            this.activity.listView.setCanLoadMore(false);
        } else {
            this.activity.canLoadMoreHot = true;
            this.activity.listView.setCanLoadMore(true);
            SearchGroupActivity searchGroupActivity = this.activity;
            searchGroupActivity.hotPage++;
        }
        this.activity.listView.setAdapter(this.activity.hotAdapter);
        this.activity.listView.setCanRefresh(true);
        this.activity.loadHotFirst = false;
        this.activity.mode = 2;
        return true;
    }
}
