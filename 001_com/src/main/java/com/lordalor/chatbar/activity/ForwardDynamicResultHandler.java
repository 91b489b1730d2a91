/*
 * Handles the server reply to a post sent from the forwarding screen. Every error and failure path
 * clears the activity's submitting flag so the user can send again. On success the flag stays set,
 * because the screen finishes. For type 0 it also notifies the dynamic's owner with a chat command
 * message, unless the current user is that owner.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ForwardDynamicResultHandler extends ResultResponseHandler {
    final ForwardDynamicActivity forwardActivity;

    ForwardDynamicResultHandler(ForwardDynamicActivity activity) {
        forwardActivity = activity;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        forwardActivity.submitting = false;
        // A null result or message means no toast, but the flag is still cleared.
        if (result != null && result.msg != null)
            ToastUtils.showToast(forwardActivity, result.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.showToast(forwardActivity, "网络操作异常,请检查网络,稍后再试试看", Toast.LENGTH_SHORT);
        forwardActivity.submitting = false;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        if (resultEntity.ret == 1) {
            if (forwardActivity.type == 0) {
                // The uid is turned into a string to compare with the stored user id; when they
                // are equal, the poster is the owner and no notice is sent.
                if (!new StringBuilder(String.valueOf(forwardActivity.dynamicEntity.uid)).toString().
                        equals(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid())) {
                    // The notice is marked secret when the anonymous box is checked, and always
                    // when the dynamic itself is cryptonym, whatever the box says.
                    boolean secret = forwardActivity.anonymousCb.isChecked();
                    if (forwardActivity.dynamicEntity.isCryptonym())
                        secret = true;
                    // Sends the trimmed message text, the current nickname and the dynamic's doid
                    // to the owner's uid under the comment action.
                    ChatMessageSender.sendCommandMessage(new StringBuilder(String.valueOf(forwardActivity.dynamicEntity.uid)).toString(),
                            forwardActivity.messageEdit.getText().toString().trim(),
                            MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname(),
                            ChatMessageSender.dynamicCommentAction, secret,
                            new StringBuilder(String.valueOf(forwardActivity.dynamicEntity.doid)).toString());
                }
            }
            ToastUtils.showToast(forwardActivity, "发送成功", Toast.LENGTH_SHORT);
            // RESULT_OK tells the calling screen that the post succeeded before this screen
            // closes.
            forwardActivity.setResult(Activity.RESULT_OK);
            forwardActivity.finish();
        } else {
            ToastUtils.showToast(forwardActivity, resultEntity.msg, Toast.LENGTH_SHORT);
            forwardActivity.submitting = false;
        }
        return true;
    }
}
