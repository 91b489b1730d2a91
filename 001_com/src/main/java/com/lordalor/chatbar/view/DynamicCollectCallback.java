/*
 * Reports the result of adding a dynamic to the collection: a success toast when ret is 1,
 * otherwise the server's message.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DynamicCollectCallback extends ResultResponseHandler {
    final DynamicDetailView parent;

    DynamicCollectCallback(DynamicDetailView parent) {
        this.parent = parent;
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        // Only ret equal to 1 counts as success; any other value, including 0, shows result.msg.
        if (result.ret == 1) {
            ToastUtils.showToast(parent.getContext(), "收藏成功", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(parent.getContext(), result.msg,
                    Toast.LENGTH_SHORT);
        }
        return true;
    }

}
