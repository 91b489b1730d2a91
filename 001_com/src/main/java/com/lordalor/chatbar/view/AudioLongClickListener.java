/*
 * Relays long presses to the listener held by an AudioViewForListView, passing that view instead
 * of the pressed child.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.View.OnLongClickListener;

final class AudioLongClickListener implements OnLongClickListener {
    final AudioViewForListView view;

    AudioLongClickListener(AudioViewForListView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener set this returns false, leaving the press unconsumed.
        return view.longClickListener != null
                && view.longClickListener.onLongClick(view);
    }
}
