package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.HomepageManagerItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.HomepageFragmentNew;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

/**
 * Result of a homepage reorder request from the drag list
 */
final class HomepageMoveCallback extends ResultResponseHandler {
    final HomepageManagerActivity activity;
    private final int fromPosition;
    private final int toPosition;

    HomepageMoveCallback(HomepageManagerActivity homepagemanageractivity, int fromPosition, int toPosition) {
        super();
        this.activity = homepagemanageractivity;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    /**
     * Undoes the move the drop already made: for 2 to 0 the item now at 0 goes back to index 2
     */
    private void moveItem() {
        HomepageManagerItem homepagemanageritem = activity.adapter.getItem(toPosition);
        activity.adapter.remove(homepagemanageritem);
        activity.adapter.insert(homepagemanageritem, fromPosition);
    }

    @Override
    public final boolean onError(ResultEntity resultentity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultentity.msg, Toast.LENGTH_SHORT);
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
        // Drag is turned back on whatever the outcome
        HomepageManagerActivity.updateDragState(activity, true);
    }

    @Override
    public final boolean onSuccess(ResultEntity resultentity) {
        // Only a successful move marks HomepageFragmentNew for reload
        HomepageFragmentNew.isNeedRefresh = true;
        return true;
    }
}
