package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareErrorDelayListener
    implements PlatformActionListener
{

    @Override
	public final void onCancel(Platform platform, int action)
    {
    }

    @Override
	public final void onComplete(Platform platform, int action, HashMap hashMap)
    {
    }

    @Override
	public final void onError(Platform platform, int action, Throwable throwable)
    {
        // Only the share action (Platform.ACTION_SHARE) reacts: message 15978 is posted to the
        // activity handler after 500 ms. Other actions are ignored.
        if(action == Platform.ACTION_SHARE)
            activity.handler.sendEmptyMessageDelayed(15978, 500L);
    }

    private final BaseActivity activity;

    ShareErrorDelayListener(BaseActivity baseActivity)
    {
    	
        
        activity = baseActivity;
    }
}
