/*
 * Reports how long a message send took to Umeng's MobclickAgent, tagged as success or failure and
 * grouped into one event name per message type.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class SendTimeReporter implements Runnable {
    private final long startTime;
    private final EMMessage message;
    final MessageListAdapter owner;

    SendTimeReporter(MessageListAdapter owner, long startTime, EMMessage message) {
        this.owner = owner;
        this.startTime = startTime;
        this.message = message;
    }

    @Override
    public final void run() {
        // Elapsed time is taken when run executes, measured from the start time given at
        // construction. For example, a start of 1000 and a current time of 1350 give 350 ms.
        long elapsed = System.currentTimeMillis() - this.startTime;
        Map<String, String> metadata = new HashMap<String, String>();

        // Any status other than SUCCESS is reported as failure, including a message still in
        // progress.
        if (this.message.status == EMMessage.Status.SUCCESS) {
            metadata.put("status", "success");
        } else {
            metadata.put("status", "failure");
        }

        // Text and location share the text_msg event. Each case sends both a value event carrying
        // the status map and a duration event. Other types report nothing.
        switch (this.message.getType()) {
            case TXT:
            case LOCATION:
                // elapsed is cast to int, which wraps only for durations above about 24.8 days.
                MobclickAgent.onEventValue(owner.activity, "text_msg", metadata, (int) elapsed);
                MobclickAgent.onEventDuration(owner.activity, "text_msg", (int) elapsed);
                break;
            case IMAGE:
                MobclickAgent.onEventValue(owner.activity, "img_msg", metadata, (int) elapsed);
                MobclickAgent.onEventDuration(owner.activity, "img_msg", (int) elapsed);
                break;
            case VOICE:
                MobclickAgent.onEventValue(owner.activity, "voice_msg", metadata, (int) elapsed);
                MobclickAgent.onEventDuration(owner.activity, "voice_msg", (int) elapsed);
                break;
            case VIDEO:
                MobclickAgent.onEventValue(owner.activity, "video_msg", metadata, (int) elapsed);
                MobclickAgent.onEventDuration(owner.activity, "video_msg", (int) elapsed);
                break;
            default:
                break;
        }
    }
}
