package com.lordalor.chatbar.activity.HX;

import android.view.View;

/**
 * Task that shows blacklist.
 */
final class ShowBlacklistRunnable implements Runnable {

    final LoadBlacklistRunnable loader;

    ShowBlacklistRunnable(LoadBlacklistRunnable loader) {
        this.loader = loader;
    }

    /**
     * Shows blacklist members.
     */
    @Override
    public final void run() {
        loader.activity.listView.setAdapter(loader.activity.adapter);
        // The loading view hides but keeps its layout space.
        loader.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
