/*
 * Reloads the chat adapter's message list when run, on whichever thread executes it, such as a
 * handler's looper thread.
 */
package com.lordalor.chatbar.activity.HX;

final class RefreshAdapterTask
    implements Runnable
{

    final ChatGroupActivity activity;

    RefreshAdapterTask(ChatGroupActivity chatGroupActivity)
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
