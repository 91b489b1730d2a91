/*
 * Gives each thread its own lazily created yyyy-MM-dd SimpleDateFormat, because SimpleDateFormat
 * instances are not thread-safe.
 */
package com.lordalor.chatbar.activity.speechlive;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal
{
  final ChatChannelActivity channelActivity;

  DateFormatThreadLocal(ChatChannelActivity activity)
  {
    this.channelActivity = activity;
  }

  @Override
  protected final Object initialValue() {
    return new SimpleDateFormat("yyyy-MM-dd");
  }
}
