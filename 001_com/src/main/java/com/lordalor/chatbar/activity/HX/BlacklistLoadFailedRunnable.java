package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

/**
 * Task that handles load failure of blacklist.
 */
final class BlacklistLoadFailedRunnable implements Runnable {

    final LoadBlacklistRunnable loader;

    BlacklistLoadFailedRunnable(LoadBlacklistRunnable loader) {
        this.loader = loader;
    }

    /**
     * Shows failure message and end loading animation.
     */
    @Override
    public final void run() {
        // Duration 1 is Toast.LENGTH_LONG; 4 below is View.INVISIBLE, as on success.
        Toast.makeText(loader.activity.getApplicationContext(), "获取失败,请检查网络或稍后再试", 1).show();
        loader.activity.loadingView.setVisibility(4);
    }
}
