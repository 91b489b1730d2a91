/*
 * Runnable that, when run, shows a short toast with the throwable's localized message through
 * ToastUtils, using the context of the activity held by the ShareFailureListener that created it.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;

final class ShareErrorToast
    implements Runnable
{

    public final void run()
    {
    	ToastUtils.showToast(
        		listener.activity.context, 
        		error.getLocalizedMessage(), 
        		Toast.LENGTH_SHORT);
    }

    private final Throwable error;
    private final ShareFailureListener listener;

    ShareErrorToast(ShareFailureListener shareFailureListener, Throwable throwable)
    {
        listener = shareFailureListener;
        error = throwable;
    }
}
