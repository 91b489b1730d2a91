package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareErrorDelayListener
    implements PlatformActionListener
{

    @Override
	public final void onCancel(Platform platform, int i)
    {
    }

    @Override
	public final void onComplete(Platform platform, int i, HashMap hashmap)
    {
    }

    @Override
	public final void onError(Platform platform, int i, Throwable throwable)
    {
        // Only error code 9 reacts: message 15978 is posted to the activity handler after 500 ms.
        // Other codes are ignored.
        if(i == 9)
            ((BaseActivity)activity).handler.sendEmptyMessageDelayed(15978, 500L);
    }

    private final BaseActivity activity;

    ShareErrorDelayListener(BaseActivity baseactivity)
    {
    	
        
        activity = baseactivity;
    }
}
