/*
 * Receives ShareSDK results for a BaseActivity and turns cancel, success and failure into short
 * toasts. It posts each toast through runOnUiThread so that it shows on the UI thread. The failure
 * Runnable also gets the Throwable, so it can log and display the error's message.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ActivityShareListener implements PlatformActionListener {
    final BaseActivity activity;

    ActivityShareListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        this.activity.runOnUiThread(new ShareCanceledToast(this));
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        this.activity.runOnUiThread(new ShareSucceededToast(this));
    }

    @Override
    public final void onError(Platform platform, int i, Throwable th) {
        this.activity.runOnUiThread(new ShareFailedToast(this, th));
    }
}
