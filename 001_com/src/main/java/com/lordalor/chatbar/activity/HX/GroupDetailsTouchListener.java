/*
 * Ends member edit mode when the group details screen is touched: on a down touch in edit mode,
 * the shared member adapter leaves edit mode and the grid redraws.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.MotionEvent;
import android.view.View;

final class GroupDetailsTouchListener implements View.OnTouchListener {

    final GroupDetailsActivity activity;

    GroupDetailsTouchListener(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        switch (motion.getAction()) {
            // A down touch ends member edit mode and consumes the
            // event; otherwise it passes through.
            case MotionEvent.ACTION_DOWN:
                // membersAdapter is set by GroupDetailsHandler, so a touch before the group data
                // arrives throws here.
                if (activity.membersAdapter.editMode) {
                    activity.membersAdapter.editMode = false;
                    activity.membersAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
