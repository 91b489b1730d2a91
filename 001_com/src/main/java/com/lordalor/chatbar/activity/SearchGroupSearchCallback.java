/*
 * Response handler for a full group search in SearchGroupActivity. A successful reply saves the
 * keyword to history, replaces searchResults with the returned groups and shows them through the
 * search adapter. Refresh and load-more are disabled, and mode is set to 0, so neither gesture
 * reloads the list. An empty or null list hides the list and shows the empty view instead. Errors
 * and failures only show a toast.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;

final class SearchGroupSearchCallback extends ResultResponseHandler {
    final SearchGroupActivity activity;
    private final String keyword;

    SearchGroupSearchCallback(SearchGroupActivity searchGroupActivity, String keyword) {
        this.activity = searchGroupActivity;
        this.keyword = keyword;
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
        // Unlike the hot and nearby handlers, onFinish here only clears the loading flag and
        // leaves the list's load indicators alone.
        this.activity.loading = false;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        // The history gains the keyword here, on a successful reply.
        this.activity.saveSearchHistory(this.keyword);
        Collection list = resultEntity.getResultListEntity().getList(GroupEnttiy.class);
        this.activity.searchResults.clear();
        if (list != null) {
            this.activity.searchResults.addAll(list);
        }
        this.activity.listView.setAdapter(this.activity.searchAdapter);
        this.activity.listView.setCanRefresh(false);
        this.activity.listView.setCanLoadMore(false);
        this.activity.searchAdapter.notifyDataSetChanged();
        this.activity.mode = 0;
        // A null list counts as empty, so the empty view replaces the list instead of a blank list
        // being shown.
        if (list == null || list.size() == 0) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
        } else {
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
