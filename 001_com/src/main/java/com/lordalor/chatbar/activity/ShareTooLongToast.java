/*
 * Runnable posted by ShareResultListener.onError that shows one fixed short toast whatever the
 * error was, using the listener's activity itself as the context.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class ShareTooLongToast
    implements Runnable
{

    public final void run()
    {
        Toast.makeText(listener.activity, "\u60A8\u5206\u4EAB\u7684\u6587\u672C\u8FC7\u957F,\u8BF7\u7F16\u8F91\u540E\u518D\u5206\u4EAB\u3002", Toast.LENGTH_SHORT).show();
    }

    private final ShareResultListener listener;

    ShareTooLongToast(ShareResultListener shareResultListener)
    {
        listener = shareResultListener;
    }
}
