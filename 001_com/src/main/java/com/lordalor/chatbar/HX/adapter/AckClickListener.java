/*
 * On a click on a received message row, posts a message carrying the row position to the adapter's
 * handler half a second later. Clicks on sent messages do nothing.
 */
package com.lordalor.chatbar.HX.adapter;

import android.os.Message;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;

final class AckClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int position;
    private final EMMessage message;

    AckClickListener(MessageAdapter messageAdapter, EMMessage message, int position) {
        this.adapter = messageAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.message.direct == Direct.RECEIVE) {
            Message msg = this.adapter.handler.obtainMessage();
            msg.what = 10;
            // The position is boxed as an Integer so the handler can read it back from obj. The
            // message is delivered 500 ms after the click.
            msg.obj = Integer.valueOf(this.position);
            this.adapter.handler.sendMessageDelayed(msg, 500);
        }
    }
}
