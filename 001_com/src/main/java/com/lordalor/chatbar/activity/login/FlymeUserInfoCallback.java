/*
 * Parses the Flyme profile reply and starts the app's third-party login with it. The reply's value
 * field is itself a JSON string holding icon, nickname and openId. The whole raw reply is stored
 * in preferences before LoginActivity.startThirdPartyLogin runs with sex 1 and tag flyme.
 */
package com.lordalor.chatbar.activity.login;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import org.json.JSONObject;

final class FlymeUserInfoCallback
    extends ResultResponseHandler
{
    final FlymeAuthCallback authCallback;
    
    FlymeUserInfoCallback(FlymeAuthCallback authCallback)
    {
        super(); this.authCallback = authCallback;
    }

    @Override
    public final void onSuccess(int statusCode, String content)
    {
            super.onSuccess(statusCode, content);
            try
            {
                // If value or any of the three keys is missing, JSONObject throws. The catch only
                // logs it, so no login starts and the user sees nothing.
                String jsonStr = new JSONObject(content).getString("value");
                String iconUrl = new JSONObject(jsonStr).getString("icon");
                String nickname = new JSONObject(jsonStr).getString("nickname");
                String openId = new JSONObject(jsonStr).getString("openId");
                MobileApplication.getInstance().getPrefsHelper().setFlyme(content);

                LoginActivity.startThirdPartyLogin(this.authCallback.activity, openId, nickname, iconUrl, 1, "flyme");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    @Override
    public final boolean onSuccess(ResultEntity result)
    {
        return true;
    }
}
