package com.lordalor.chatbar.activity.HX;

import android.view.View;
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
        // The loading view becomes INVISIBLE, as on success.
        Toast.makeText(loader.activity.getApplicationContext(), "获取失败,请检查网络或稍后再试", Toast.LENGTH_LONG).show();
        loader.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
