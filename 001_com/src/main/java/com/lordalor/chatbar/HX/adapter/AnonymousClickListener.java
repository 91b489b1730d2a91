/*
 * Handles a tap on a message row by reading the message's faceurlAnonymous attribute and then
 * either passing the row position to owner.postPositionUpdate or only showing a short toast.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.util.ToastUtils;

final class AnonymousClickListener implements View.OnClickListener {
    private final int position; // 点击项索引位置
    private final EMMessage message; // 消息对象
    // 所属Adapter对象
    final MessageListAdapter owner;

    AnonymousClickListener(MessageListAdapter owner, EMMessage message, int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A true anonymous flag blocks the update only for received messages, while a sent
        // anonymous message still posts its position. If reading the attribute throws, the
        // exception is logged and nothing else happens.
        try {
            if (!message.getBooleanAttribute("faceurlAnonymous")) {
                this.owner.postPositionUpdate(this.position);
            } else if (this.message.direct == EMMessage.Direct.RECEIVE) {
                ToastUtils.showToast(this.owner.context, "对方已匿名", Toast.LENGTH_SHORT);
            } else {
                this.owner.postPositionUpdate(this.position);
            }
        } catch (EaseMobException ex) {
            ex.printStackTrace();
        }
    }
}
