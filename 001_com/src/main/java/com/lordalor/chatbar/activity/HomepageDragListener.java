/*
 * Called when a row is dropped in HomepageManagerActivity's sortable list. A drop at its own
 * position does nothing; otherwise the move is passed on only if the network is up.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.dslv.DropListener;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.util.ToastUtils;

final class HomepageDragListener implements DropListener {
    final HomepageManagerActivity activity;

    HomepageDragListener(HomepageManagerActivity homepageManagerActivity) {
        this.activity = homepageManagerActivity;
    }

    @Override
    public final void onItemMoved(int from, int to) {
    		if(from == to)
    			return;
    		
    		if (NetworkChangedReceiver.isNetworkAvailable(activity.getApplicationContext()))
            {
    			HomepageManagerActivity.moveItem(activity, from, to);
            }else
            {
                // Without a network only this toast appears, and the activity's moveItem is not
                // called.
                ToastUtils.showToast(activity.getApplicationContext(), "网络不可用，更改失败！", Toast.LENGTH_SHORT);
            }
    }
}
