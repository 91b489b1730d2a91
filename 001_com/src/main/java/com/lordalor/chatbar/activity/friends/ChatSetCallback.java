/*
 * Parses the chat-settings reply for HandMoreActivity and hands the resulting ChatSetBean to the
 * activity's ChatSetHandler. The activity's loading flag is cleared on error, on finish and when
 * parsing throws.
 */
package com.lordalor.chatbar.activity.friends;

import android.os.Message;

import com.lordalor.chatbar.bean.ChatSetBean;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import org.json.JSONObject;

final class ChatSetCallback extends ResultResponseHandler {
 
    final HandMoreActivity activity;
    ChatSetCallback(HandMoreActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public final boolean onError(ResultEntity entity) {
        activity.loading = false;
        return super.onError(entity);
    }

    @Override
    public final void onFinish() {
        activity.loading = false;
        super.onFinish();
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        try {
            JSONObject jsonObj = new JSONObject(entity.data);
            // The list field holds a JSON array as text. Dropping its first and last characters
            // leaves the object inside, so [{...}] becomes {...} before it is mapped to
            // ChatSetBean.
            ChatSetBean set = JsonUtil.fromJson(
                    jsonObj.getString("list")
                            .substring(
                                    1,
                                    jsonObj.getString("list")
                                            .length() - 1),
                    ChatSetBean.class);
            if (set != null) {
                Message message = activity.chatSetHandler.obtainMessage();
                // 2130 is the code that ChatSetHandler switches on. The 100 ms delay only
                // postpones delivery to the handler.
                message.what = 2130;
                message.obj = set;
                activity.chatSetHandler.sendMessageDelayed(message, 100);
            }

        } catch (Exception e) {
            activity.loading = false;

            e.printStackTrace();
        }
        return true;
    }

}
