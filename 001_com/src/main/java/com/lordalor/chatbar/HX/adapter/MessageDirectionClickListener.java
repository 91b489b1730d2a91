/*
 * On click, opens the user center through ChatAdapter.openUserCenter, passing true for messages
 * this user sent and false for received ones.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;

final class MessageDirectionClickListener implements OnClickListener {
    private final EMMessage message;
    final ChatAdapter       adapter;

    MessageDirectionClickListener(ChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (message.direct == Direct.SEND) {
            adapter.openUserCenter(true, message);
        } else {
            adapter.openUserCenter(false, message);
        }
    }
}
