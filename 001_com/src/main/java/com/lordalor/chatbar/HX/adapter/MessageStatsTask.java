/*
 * Reports one finished message send to MobclickAgent analytics. It measures the time since
 * startTime, labels the result success or failure from the message status, and files both under an
 * event id chosen by message type. Text and location share text_msg, while image, video and voice
 * each have their own id; any other type reports nothing.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class MessageStatsTask implements Runnable {
   private final EMMessage message;
   final ChatMessageAdapter owner;
   private final long startTime;

   MessageStatsTask(ChatMessageAdapter chatMessageAdapter, long startTime, EMMessage emMessage) {
      super();
      this.owner = chatMessageAdapter;
      this.startTime = startTime;
      this.message = emMessage;
   }

   public final void run() {
      // Elapsed milliseconds, later cast to int; the cast wraps only for durations over about 24.8
      // days (2^31 ms).
      long duration = System.currentTimeMillis() - this.startTime;
      HashMap params = new HashMap();
      // Any status other than SUCCESS, including one still in progress, is reported as failure.
      if(this.message.status == Status.SUCCESS) {
         params.put("status", "success");
      } else {
         params.put("status", "failure");
      }

      switch(this.message.getType()) {
      case TXT:
      case LOCATION:
         MobclickAgent.onEventValue(this.owner.activity, "text_msg", params, (int)duration);
         MobclickAgent.onEventDuration(this.owner.activity, "text_msg", (int)duration);
         return;
      case IMAGE:
         MobclickAgent.onEventValue(this.owner.activity, "img_msg", params, (int)duration);
         MobclickAgent.onEventDuration(this.owner.activity, "img_msg", (int)duration);
         return;
      case VIDEO:
         MobclickAgent.onEventValue(this.owner.activity, "video_msg", params, (int)duration);
         MobclickAgent.onEventDuration(this.owner.activity, "video_msg", (int)duration);
         return;
      case VOICE:
         MobclickAgent.onEventValue(this.owner.activity, "voice_msg", params, (int)duration);
         MobclickAgent.onEventDuration(this.owner.activity, "voice_msg", (int)duration);
         return;
      default:
      }
   }
}
