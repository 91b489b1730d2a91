/*
 * Posted by ShareCallbackListener.onCancel; shows a short toast saying the share was canceled,
 * with the listener's activity as context.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class ShareCanceledRunnable implements Runnable {
    final ShareCallbackListener listener;

    ShareCanceledRunnable(ShareCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.activity, "取消分享", Toast.LENGTH_SHORT).show();
    }
}
