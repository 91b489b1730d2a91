/*
 * Handles the server's reply to a phone-and-password login for LoginActivity. The JSON body is
 * parsed into a ResultEntity. When ret is 1, its data becomes the activity's userInfo, and a
 * message with what 1909 and obj 1 is posted to the activity's resultHandler half a second later,
 * where LoginResultHandler saves the session and logs into chat. Any other outcome shows only a
 * toast, and both onFailure and onFinish close the activity's loading dialog.
 */
package com.lordalor.chatbar.activity.login;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class AccountLoginCallback extends ResultResponseHandler
{
    final LoginActivity activity;
    
    AccountLoginCallback(LoginActivity activity)
    {
        super(); this.activity = activity;
    }

    /**
     * Always reports success; the parsing happens in the string overload below.
     */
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
           ResultEntity result = JsonUtil.fromJson(content, ResultEntity.class);
            if ((result != null) && (result.ret == 1)) {
                this.activity.userInfo = JsonUtil.fromJson(result.data, UserInfo.class);
                Message msg = this.activity.resultHandler.obtainMessage();
                msg.what = 1909;
                // obj 1 marks a phone login, so LoginResultHandler stores the password, phone and
                // user info and resets the third-party tag.
                msg.obj = Integer.valueOf(1);
                this.activity.resultHandler.sendMessageDelayed(msg, 500L);
           }  else {
        	   ToastUtils.showToast(this.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
           }
        }
        catch (Exception e)
        {
           e.printStackTrace();
           ToastUtils.showToast(this.activity.getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onFailure(Throwable error)
    {
        this.activity.loadingDialog.onCancel();
        ToastUtils.showToast(this.activity.getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();
        this.activity.loadingDialog.onCancel();
   }

}
