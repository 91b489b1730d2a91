/*
 * Posted by ShareResultListener2.onComplete; shows a short toast saying the share succeeded, with
 * the application context as context.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class ShareSucceededNotice implements Runnable {
    final ShareResultListener2 listener;

    ShareSucceededNotice(ShareResultListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
    }
}
