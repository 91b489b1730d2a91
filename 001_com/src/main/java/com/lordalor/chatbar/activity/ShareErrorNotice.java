/*
 * Posted by ShareErrorListener.onError; shows the error's localized message as a short toast
 * through ToastUtils, using the activity's context field as context.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;

final class ShareErrorNotice implements Runnable {
    final ShareErrorListener listener;
    private final Throwable error;

    ShareErrorNotice(ShareErrorListener shareErrorListener, Throwable error) {
        this.listener = shareErrorListener;
        this.error = error;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.listener.activity.context, this.error.getLocalizedMessage(), Toast.LENGTH_SHORT);
    }
}
