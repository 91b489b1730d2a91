/*
 * Handles the server reply to deleting one homepage item in HomepageManagerActivity. On success it
 * removes the item at the saved position from the adapter and flags the homepage fragment for
 * reload. On an error or a network failure it shows a toast and redraws the list from its
 * unchanged data. Whatever the result, onFinish turns dragging back on, closes the confirm dialog
 * and clears the activity's dirty flag, which lets the next delete start.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.HomepageManagerItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.HomepageFragmentNew;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class HomepageDeleteCallback extends ResultResponseHandler {
    final HomepageDeleteClickListener parent;
    private final int position;
    private final Dialog dialog;

    HomepageDeleteCallback(HomepageDeleteClickListener deleteclicklistener, int position, Dialog dialog) {
        super();
        this.parent = deleteclicklistener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(parent.activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        parent.activity.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        ToastUtils.showToastRes(parent.activity.getApplicationContext(), R.string.unknown_host);
        parent.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFinish() {
        HomepageManagerActivity.updateDragState(parent.activity, true);
        dialog.dismiss();
        parent.activity.dirty = false;
        super.onFinish();
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        HomepageManagerAdapter homepageManagerAdapter = parent.activity.adapter;
        // The position was saved when delete was clicked. Dragging and further deletes are held
        // off until onFinish, so the position still points at the same item.
        HomepageManagerItem homepageManagerItem = parent.activity.adapter.getItem(position);
        homepageManagerAdapter.remove(homepageManagerItem);
        // Tells HomepageFragmentNew to reload its content next time
        HomepageFragmentNew.isNeedRefresh = true;
        return false;
    }
}
