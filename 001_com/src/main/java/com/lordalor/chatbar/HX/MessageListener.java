/*
 * Callback for command messages; HXEventListener calls onMessage on each registered listener.
 */
package com.lordalor.chatbar.HX;

import com.easemob.chat.EMMessage;

public interface MessageListener{
    public void onMessage(EMMessage message);
}
