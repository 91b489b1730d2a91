/*
 * Handles the server reply to moving a homepage item after the list already shows the drop. On an
 * error or a network failure it shows a toast and moves the item back. On success it flags the
 * homepage fragment for reload.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.HomepageManagerItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.HomepageFragmentNew;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class HomepageMoveCallback extends ResultResponseHandler {
    final HomepageManagerActivity activity;
    private final int fromPosition;
    private final int toPosition;

    /**
     * fromPosition and toPosition are the indices of the drop, kept so that a failed request can
     * undo it.
     */
    HomepageMoveCallback(HomepageManagerActivity homepageManagerActivity, int fromPosition, int toPosition) {
        super();
        this.activity = homepageManagerActivity;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    /**
     * Undoes the move the drop already made: for 2 to 0 the item now at 0 goes back to index 2
     */
    private void moveItem() {
        HomepageManagerItem homepageManagerItem = activity.adapter.getItem(toPosition);
        activity.adapter.remove(homepageManagerItem);
        activity.adapter.insert(homepageManagerItem, fromPosition);
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        moveItem();
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
        moveItem();
    }

    @Override
    public final void onFinish() {
        // This runs after success, error and failure alike, so dragging is turned back on for
        // every outcome.
        HomepageManagerActivity.updateDragState(activity, true);
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        // Only a successful move marks HomepageFragmentNew for reload
        HomepageFragmentNew.isNeedRefresh = true;
        return true;
    }
}
