/*
 * Receives ShareSDK results for a BaseShareActivity and maps each outcome to a toast Runnable run
 * on the UI thread. Cancel and success show fixed messages; failure uses ShareFailedRunnable,
 * which also logs and shows the Throwable's message. The listener never inspects platform or
 * action, so every action is handled the same way.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareCallbackListener implements PlatformActionListener {
    final BaseShareActivity activity;

    ShareCallbackListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        this.activity.runOnUiThread(new ShareCanceledRunnable(this));
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        this.activity.runOnUiThread(new ShareSucceededRunnable(this));
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        this.activity.runOnUiThread(new ShareFailedRunnable(this, throwable));
    }
}
