/*
 * Confirm-button handler for deleting a homepage item. It starts at most one delete request at a
 * time and passes its position and dialog on to HomepageDeleteCallback.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.view.View;

import com.lordalor.chatbar.entity.HomepageManagerItem;

final class HomepageDeleteClickListener implements View.OnClickListener {
    final HomepageManagerActivity activity;
    private final int position;
    private final Dialog dialog;

    HomepageDeleteClickListener(HomepageManagerActivity homepageManagerActivity, int position, Dialog dialog) {
        this.activity = homepageManagerActivity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dirty flag blocks repeat taps while a request is in flight;
        // HomepageDeleteCallback.onFinish clears it.
        if(!activity.dirty)
        {
            activity.dirty = true;
            // Dragging is turned off until the reply arrives, so the saved position stays valid.
            HomepageManagerActivity.updateDragState(activity, false);
            HomepageManagerItem homepageManagerItem = activity.items.get(position);
            HomepageManagerActivity.requestDelete(activity, (new StringBuilder(String.valueOf(homepageManagerItem.uid))).toString(), new HomepageDeleteCallback(this, position, dialog));
        }
    }
}
