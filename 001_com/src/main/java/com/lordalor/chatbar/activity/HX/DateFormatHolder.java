/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, because a single SimpleDateFormat must
 * not be shared between threads.
 */
package com.lordalor.chatbar.activity.HX;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal
{
    final ChatGroupActivity activity;
    DateFormatHolder(ChatGroupActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    protected final Object initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
