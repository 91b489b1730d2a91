package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareFailureListener
    implements PlatformActionListener
{

	@Override
	public final void onCancel(Platform platform, int i)
    {
    }

    @SuppressWarnings("rawtypes")
	@Override
	public final void onComplete(Platform platform, int i, HashMap hashmap)
    {
    }

    @Override
	public final void onError(Platform platform, int i, Throwable throwable)
    {
        // The toast is posted to the UI thread because the error may arrive on another thread.
        activity.runOnUiThread(new ShareErrorToast(this, throwable));
    }

    final BaseActivity activity;

    ShareFailureListener(BaseActivity baseactivity)
    {
    	
        
        activity = baseactivity;
    }
}
