/*
 * ShareSDK action listener that reports the result as a toast: completion posts ShareSuccessToast
 * and any error posts ShareTooLongToast, both through the held activity's runOnUiThread;
 * cancellation is ignored. The activity field is package-private so both Runnables can read it.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareResultListener
    implements PlatformActionListener
{

    public final void onCancel(Platform platform, int action)
    {
    }

    @SuppressWarnings("rawtypes")
	public final void onComplete(Platform platform, int action, HashMap hashMap)
    {
        activity.runOnUiThread(new ShareSuccessToast(this));
    }

    public final void onError(Platform platform, int action, Throwable throwable)
    {
        activity.runOnUiThread(new ShareTooLongToast(this));
    }

    final BaseActivity activity;

    ShareResultListener(BaseActivity baseActivity)
    {

        activity = baseActivity;
    }
}
