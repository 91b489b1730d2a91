/*
 * Posted by ShareResultListener2.onError; shows a short toast saying the shared text is too long
 * and should be edited before sharing again.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class TextTooLongToast implements Runnable {
    final ShareResultListener2 listener;

    TextTooLongToast(ShareResultListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.activity, "您分享的文本过长,请编辑后再分享。", Toast.LENGTH_SHORT).show();
    }
}
