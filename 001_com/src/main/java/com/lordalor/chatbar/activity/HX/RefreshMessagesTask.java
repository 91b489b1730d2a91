/*
 * Runnable that reloads chatAdapter's messages from the activity when executed, on the thread that
 * runs it.
 */
package com.lordalor.chatbar.activity.HX;

final class RefreshMessagesTask
    implements Runnable
{

    final ChatGroupActivity activity;

    RefreshMessagesTask(ChatGroupActivity chatGroupActivity)
    {
        super();
        activity = chatGroupActivity;
    }

    @Override
    public final void run()
    {
        activity.chatAdapter.refreshMessages();
    }
}
