/*
 * A touch listener that acts only on ACTION_MOVE, reading the touch position and building layout
 * parameters with fixed margins. It returns false for every event, so the touch is never consumed
 * and stays open to the view's other handlers.
 */
package com.lordalor.chatbar.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class MoveTouchListener implements View.OnTouchListener {

    final DynamicListFragment fragment;

    MoveTouchListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The coordinates are truncated to int and are relative to the touched view.
            int disX = (int) event.getX();
            int disY = (int) event.getY();
            // The parameters are built but never applied to a view
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 20, 30, 40);
            break;
        }
        return false;
    }
}
