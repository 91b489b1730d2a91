/*
 * Reports a sent message's outcome and elapsed time to Umeng analytics. The elapsed time runs from
 * the startTime given at construction to the moment run is called. The status map holds success or
 * failure. Each message type maps to its own event name, with text and location sharing one, and
 * other types are not reported.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class MessageStatsReporter implements Runnable {
    final ChatAdapter  adapter;
    private final long startTime;
    private final EMMessage message;

    MessageStatsReporter(ChatAdapter adapter, long startTime, EMMessage message) {
        this.adapter = adapter;
        this.startTime = startTime;
        this.message = message;

    }

    @Override
    public final void run() {

        // Example: a startTime 1500 ms before run gives 1500 for both the value event and the
        // duration event.
        long time = System.currentTimeMillis() - startTime;
        Map<String, String> status = new HashMap<String, String>();
        if (this.message.status == Status.SUCCESS) {
            status.put("status", "success");
        } else {
            status.put("status", "failure");
        }

        switch (this.message.getType()) {
            case TXT:
            case LOCATION:
                MobclickAgent.onEventValue(this.adapter.activity, "text_msg", status, (int) time);
                MobclickAgent.onEventDuration(adapter.activity, "text_msg", (int) time);
                break;
            case IMAGE:
                MobclickAgent.onEventValue(adapter.activity, "img_msg", status, (int) time);
                MobclickAgent.onEventDuration(adapter.activity, "img_msg", (int) time);
                break;
            case VIDEO:
                MobclickAgent.onEventValue(adapter.activity, "video_msg", status, (int) time);
                MobclickAgent.onEventDuration(adapter.activity, "video_msg", (int) time);
                break;
            case VOICE:
                MobclickAgent.onEventValue(adapter.activity, "voice_msg", status, (int) time);
                MobclickAgent.onEventDuration(adapter.activity, "voice_msg", (int) time);
                break;
            default:
                break;
        }
    }
}
