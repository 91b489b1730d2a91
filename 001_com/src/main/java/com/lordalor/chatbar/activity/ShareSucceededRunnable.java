/*
 * Posted by ShareCallbackListener.onComplete to run on the UI thread; shows a short toast saying
 * the share succeeded in the listener's activity.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class ShareSucceededRunnable implements Runnable {
    final ShareCallbackListener listener;

    ShareSucceededRunnable(ShareCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.activity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
