/*
 * Handles the server's reply to a third-party login for LoginActivity. A reply with ret 1 becomes
 * the activity's userInfo, and a 1909 message with obj 2 follows half a second later.
 * LoginResultHandler therefore saves the user info and third-party tag rather than phone
 * credentials. Other ret values toast the server's msg. A JSONException shows a generic failure
 * toast, and a network failure shows its own.
 */
package com.lordalor.chatbar.activity.login;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;

final class ThirdPartyLoginCallback extends ResultResponseHandler
{
    final LoginActivity activity;
    
    ThirdPartyLoginCallback(LoginActivity activity)
    {
        super(); this.activity = activity;
   }

    @Override
    public final boolean onSuccess(ResultEntity result)
    {
        return true;
    }

    @Override
    public final void onSuccess(int statusCode, String content)
    {
        try
        {
            if (false) {
                throw (JSONException) null;
            }
            ResultEntity result = JsonUtil.fromJson(content, ResultEntity.class);
            if (result.ret == 1) {
               this.activity.userInfo = JsonUtil.fromJson(result.data, UserInfo.class);
               Message msg = this.activity.resultHandler.obtainMessage();
               msg.what = 1909;
               msg.obj = Integer.valueOf(2);
               // The 500 ms delay matches AccountLoginCallback, so both login paths hand off to
               // LoginResultHandler the same way.
               this.activity.resultHandler.sendMessageDelayed(msg, 500L);
            } else {
            	 ToastUtils.showToast(this.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
           }
        } catch (JSONException e) {
        	e.printStackTrace();
            ToastUtils.showToast(this.activity.getApplicationContext(), "登录失败", Toast.LENGTH_SHORT);
        }
     }

    @Override
    public final void onFailure(Throwable error)
    {
        ToastUtils.showToast(this.activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT);
    }

    /**
     * Unlike AccountLoginCallback, this closes no loading dialog; only the base handling runs.
     */
    @Override
    public final void onFinish()
    {
        super.onFinish();
    }
}
