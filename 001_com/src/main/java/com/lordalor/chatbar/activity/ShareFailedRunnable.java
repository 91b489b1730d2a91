/*
 * Posted by ShareCallbackListener.onError. It logs the failure under the tag "message" and shows a
 * short toast: the share-failed text with the error's localized message appended.
 */
package com.lordalor.chatbar.activity;

import android.util.Log;
import android.widget.Toast;

final class ShareFailedRunnable implements Runnable {
    final ShareCallbackListener listener;
    private final Throwable error;

    ShareFailedRunnable(ShareCallbackListener shareCallbackListener, Throwable error) {
        this.listener = shareCallbackListener;
        this.error = error;
    }

    @Override
    public final void run() {
        Log.i("message", "分享失败=====" + this.error.getLocalizedMessage());
        Toast.makeText(this.listener.activity, "分享失败" + this.error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
