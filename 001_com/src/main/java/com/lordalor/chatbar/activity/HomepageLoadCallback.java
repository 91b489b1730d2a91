/*
 * Fills HomepageManagerActivity's list from the server's reply. On success it replaces all items
 * with the returned list, sorts them by sortnum and redraws. Errors and network failures only show
 * a toast and leave the current list in place.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.HomepageManagerItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;

final class HomepageLoadCallback extends ResultResponseHandler {
    final HomepageManagerActivity activity;

    HomepageLoadCallback(HomepageManagerActivity homepageManagerActivity) {
        super();
        this.activity = homepageManagerActivity;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        Collection list = resultEntity.getResultListEntity().getList(HomepageManagerItem.class);
        // Clearing first makes the reply replace, rather than append to, what is shown; a null
        // list leaves the list empty.
        activity.items.clear();
        if(list != null)
            activity.items.addAll(list);
        // Sorting is needed here because the adapter sorts on its own only once, in its
        // constructor.
        activity.adapter.sortItems();
        activity.adapter.notifyDataSetChanged();
        return true;
    }
}
