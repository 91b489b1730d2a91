/*
 * ShareSDK action listener that ignores cancellation and completion. On any error, it hands a
 * ShareErrorToast to the activity's runOnUiThread, so the toast is shown on the UI thread whatever
 * thread the callback arrives on. The activity field is package-private so that ShareErrorToast
 * can read it.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareFailureListener
    implements PlatformActionListener
{

	@Override
	public final void onCancel(Platform platform, int action)
    {
    }

    @SuppressWarnings("rawtypes")
	@Override
	public final void onComplete(Platform platform, int action, HashMap hashMap)
    {
    }

    @Override
	public final void onError(Platform platform, int action, Throwable throwable)
    {
        activity.runOnUiThread(new ShareErrorToast(this, throwable));
    }

    final BaseActivity activity;

    ShareFailureListener(BaseActivity baseActivity)
    {
    	
        
        activity = baseActivity;
    }
}
