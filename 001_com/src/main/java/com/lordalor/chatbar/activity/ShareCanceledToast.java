/*
 * Posted by ActivityShareListener.onCancel; shows a short toast saying the share was canceled in
 * that listener's BaseActivity.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class ShareCanceledToast implements Runnable {
    final ActivityShareListener listener;

    ShareCanceledToast(ActivityShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.activity, "取消分享", Toast.LENGTH_SHORT).show();
    }
}
