/*
 * Called when a row is removed from HomepageManagerActivity's list. With a network available it
 * opens the delete confirmation for that position.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.dslv.RemoveListener;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.util.ToastUtils;

final class HomepageRemoveListener implements RemoveListener {
    final HomepageManagerActivity activity;

    HomepageRemoveListener(HomepageManagerActivity homepageManagerActivity) {
        this.activity = homepageManagerActivity;
    }

    @Override
    public final void onItemRemoved(int from) {
        if(NetworkChangedReceiver.isNetworkAvailable(activity.getApplicationContext()))
        {
        		HomepageManagerActivity.showDeleteDialog(activity, from);
        } else
        {
            ToastUtils.showToast(activity.getApplicationContext(), "网络不可用，更改失败！", Toast.LENGTH_SHORT);
            // Redrawing from the unchanged list shows the row again, since nothing was deleted.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
