/*
 * Runnable posted by ShareResultListener.onComplete that shows a fixed short toast, using the
 * application context of the listener's activity.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class ShareSuccessToast
    implements Runnable
{

    public final void run()
    {
        Toast.makeText(listener.activity.getApplicationContext(), "\u5206\u4EAB\u6210\u529F", Toast.LENGTH_SHORT).show();
    }

    private final ShareResultListener listener;

    ShareSuccessToast(ShareResultListener shareResultListener)
    {
        listener = shareResultListener;
    }

}
