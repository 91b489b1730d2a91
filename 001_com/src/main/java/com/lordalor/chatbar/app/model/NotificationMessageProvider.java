package com.lordalor.chatbar.app.model;

import android.content.Intent;

import com.easemob.chat.EMMessage;

/**
 * 消息通知自定义内容的provider。可以自己定义每条通知的内容。
 */
public interface NotificationMessageProvider {
    /**
     * 
     * @param message
     * @return the intent answers the notification
     */
    public Intent createIntent(EMMessage message);

    /**
     * this function should return a one line string which describe a new message
     * @param message
     */
    public String getTickerText(EMMessage message);
}
