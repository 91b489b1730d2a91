/*
 * Posted by ActivityShareListener.onComplete; shows a short toast saying the share succeeded, with
 * the listener's BaseActivity as context.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class ShareSucceededToast implements Runnable {
    final ActivityShareListener listener;

    ShareSucceededToast(ActivityShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.activity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
