package com.lordalor.chatbar.activity.HX;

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
        // 4 is View.INVISIBLE: the loading view hides but keeps its layout space.
        loader.activity.loadingView.setVisibility(4);
    }
}
