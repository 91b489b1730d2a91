/*
 * Reports how long a message send took to the Umeng analytics agent. It tags the event with
 * success or failure and picks the event name from the message type.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class SendStatsTask implements Runnable {
    final MessageAdapter adapter;
    /**
     * A System.currentTimeMillis value taken when the send began.
     */
    private final long startTime;
    private final EMMessage message;

    SendStatsTask(MessageAdapter messageAdapter, long startTime, EMMessage message) {
        this.adapter = messageAdapter;
        this.startTime = startTime;
        this.message = message;
    }

    @Override
    public final void run() {
        // Elapsed milliseconds; a send started at 1000 and finished at 3500 gives 2500.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        Map hashMap = new HashMap();
        // Any status other than SUCCESS, including a pending one, is reported as failure.
        if (this.message.status == Status.SUCCESS) {
            hashMap.put("status", "success");
        } else {
            hashMap.put("status", "failure");
        }
        // Each case sends a value event with the status map and then a duration event. Location
        // messages share the text event name. The int cast overflows only past about 24.8 days of
        // elapsed time.
        switch (this.message.getType()) {
            case LOCATION:
            case TXT:
                MobclickAgent.onEventValue(this.adapter.activity, "text_msg", hashMap, (int) currentTimeMillis);
                MobclickAgent.onEventDuration(this.adapter.activity, "text_msg", (int) currentTimeMillis);
                return;
            case IMAGE:
                MobclickAgent.onEventValue(this.adapter.activity, "img_msg", hashMap, (int) currentTimeMillis);
                MobclickAgent.onEventDuration(this.adapter.activity, "img_msg", (int) currentTimeMillis);
                return;
            case VIDEO:
                MobclickAgent.onEventValue(this.adapter.activity, "video_msg", hashMap, (int) currentTimeMillis);
                MobclickAgent.onEventDuration(this.adapter.activity, "video_msg", (int) currentTimeMillis);
                return;
            case VOICE:
                MobclickAgent.onEventValue(this.adapter.activity, "voice_msg", hashMap, (int) currentTimeMillis);
                MobclickAgent.onEventDuration(this.adapter.activity, "voice_msg", (int) currentTimeMillis);
                return;
            // Other types, such as CMD, report nothing.
            default:
                return;
        }
    }
}
