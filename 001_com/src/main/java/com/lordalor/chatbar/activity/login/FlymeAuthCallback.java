/*
 * Receives the Flyme OAuth implicit-grant result for LoginActivity. A token becomes a GET to the
 * server's v2/me endpoint with the access token as a query parameter, and FlymeUserInfoCallback
 * handles the reply. Errors are dropped without any feedback to the user.
 */
package com.lordalor.chatbar.activity.login;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;

import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;
import sdk.meizu.auth.callback.ImplictCallback;

final class FlymeAuthCallback
    extends ImplictCallback
{
    final LoginActivity activity;
    
    FlymeAuthCallback(LoginActivity activity)
    {
        super(); this.activity = activity;
    }

    public final void onError(OAuthError error)
    {
    }

    public final void onGetToken(OAuthToken token)
    {
        String url = MobileApplication.getInstance().serverAddress + "v2/me?access_token=" + token.getAccessToken();
        HttpUtils2.sendGetRequest(url, new FlymeUserInfoCallback(this));
    }
}
