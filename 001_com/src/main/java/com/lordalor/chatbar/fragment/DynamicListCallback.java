/*
 * Handles one page fetch for the list at index position. The same index addresses the fragment's
 * parallel arrays of entity lists, adapters, list views, loading layouts, page numbers and
 * lastIds. onStart shows the loading layout for a first page, and onSuccess replaces or appends
 * entries and decides whether more pages can load. onError toasts the server message, and onFinish
 * ends both the refresh and load-more states of that list view.
 */
package com.lordalor.chatbar.fragment;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class DynamicListCallback extends
        ResultResponseHandler {

    /**
     * Fixed at construction, so the reply updates the page that issued the request even if another
     * page is showing by then.
     */
    private final int position;

    DynamicListFragment fragment;

    DynamicListCallback(DynamicListFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final boolean onError(ResultEntity res) {
        ToastUtils.showToast(fragment.getActivity(), res.msg,
                Toast.LENGTH_SHORT);
        if (fragment.loadingLayouts[position] != null) {
            fragment.loadingLayouts[position].onComplete(res.msg);
        }
        return true;
    }

    @Override
    public final void onFinish() {
        fragment.listViews[position].completeRefresh();
        fragment.listViews[position].completeLoadMore();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only a page-1 request shows the loading layout; requests for later pages leave it as it
        // is.
        if (fragment.pageNumbers[position] == 1) {
            if (fragment.loadingLayouts[position] != null) {
                fragment.loadingLayouts[position].setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean onSuccess(ResultEntity res) {
        // A first-page reply replaces the list. Old entries are cleared and the fragment re-adds
        // its failed uploads, which puts them ahead of the server entries appended below.
        if (fragment.pageNumbers[position] == 1) {
            fragment.entityLists[position].clear();
            fragment.addFailedUploads(position);
        }
        ResultList resultEntity = res.getResultListEntity();
        // The reply's lasttime is stored in lastIds for this page before any entries are added.
        fragment.lastIds[position] = resultEntity.lasttime;
        if (resultEntity.count != 0) {
            List<FriendsDynamicEntity> list = resultEntity
                    .getList(FriendsDynamicEntity.class);
            fragment.entityLists[position].addAll(list);
        }
        // A count of 0, or a count below perpage, turns off load-more; a full page turns it on and
        // advances the page number. For example, with perpage 20, a count of 20 moves page 1 to 2,
        // while a count of 7 turns off load-more and leaves the number at 1.
        if (resultEntity.count == 0) {
            fragment.listViews[position].setCanLoadMore(false);
        } else if (resultEntity.count < resultEntity.perpage) {
            fragment.listViews[position].setCanLoadMore(false);
        } else {
            fragment.listViews[position].setCanLoadMore(true);
            fragment.pageNumbers[position]++;
        }
        if (fragment.loadingLayouts[position] != null) {
            fragment.loadingLayouts[position].setVisibility(View.GONE);
        }
        // The adapter is notified once, after every list change, including the clear on page 1.
        fragment.adapters[position].notifyDataSetChanged();
        return true;
    }

}
