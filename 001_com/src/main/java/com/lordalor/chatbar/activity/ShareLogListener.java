/*
 * ShareSDK action listener that reacts only to errors; cancellation and completion do nothing. It
 * holds the BaseActivity whose handler receives the delayed message, and it writes to the Android
 * log under the tag "message".
 */
package com.lordalor.chatbar.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareLogListener
    implements PlatformActionListener
{

    public final void onCancel(Platform platform, int action)
    {
    }

    public final void onComplete(Platform platform, int action, HashMap hashMap)
    {
    }

    /**
     * A failed share (Platform.ACTION_SHARE) posts message 15978 to the activity handler after
     * 500 ms. Every error is logged with its localized message.
     */
    public final void onError(Platform platform, int action, Throwable throwable)
    {
        // Errors from other actions are only logged, with no message posted.
        if(action == Platform.ACTION_SHARE)
        {
            activity.handler.sendEmptyMessageDelayed(15978, 500L);
        }
        // A null localized message is still logged, because StringBuilder.append writes it as the
        // text "null".
        Log.i("message", (new StringBuilder()).append("\u5206\u4EAB\u5931\u8D25====").append(throwable.getLocalizedMessage()).toString());
    }

    private final BaseActivity activity;

    ShareLogListener(BaseActivity baseActivity)
    {
    	
        
        activity = baseActivity;
    }
}
