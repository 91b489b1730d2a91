/*
 * Receives ShareSDK authorization results for LoginActivity and forwards them to its resultHandler
 * as message codes. For action 8, cancel posts 3, error posts 4, and completion posts 5 and then
 * calls LoginActivity.dispatchPlatformLogin with the platform and its result map. Any non-null
 * result map is also posted as message 6. Cancel and error both remove the stored platform account
 * first, and error also clears authorization cookies, so the next attempt starts fresh.
 */
package com.lordalor.chatbar.activity.login;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

final class ShareAuthListener
    implements PlatformActionListener
{
    final LoginActivity activity;
    
    ShareAuthListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(Platform plat, int action)
    {
        plat.removeAccount(true);
        if (action == 8) {
            this.activity.resultHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onComplete(Platform plat, int action, HashMap<String,Object> res)
    {
        if (action == 8) {
            this.activity.resultHandler.sendEmptyMessage(5);
            LoginActivity loginActivity = this.activity;
            plat.getDb().getUserId();
            LoginActivity.dispatchPlatformLogin(loginActivity, plat, res);
        }
        if (res != null)
        {
            Message msm = new Message();
            msm.what = 6;
            msm.obj = res;
            this.activity.resultHandler.sendMessage(msm);
        }
    }

    @Override
    public final void onError(Platform plat, int action, Throwable t)
    {
        plat.removeAccount(true);
        ShareSDK.removeCookieOnAuthorize(true);
        if (action == 8) {
            this.activity.resultHandler.sendEmptyMessage(4);
        }
        t.printStackTrace();
    }
}
