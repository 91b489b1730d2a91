package com.lordalor.chatbar.activity.HX;

final class RefreshMessagesTask
    implements Runnable
{

    final ChatGroupActivity activity;

    RefreshMessagesTask(ChatGroupActivity chatgroupactivity)
    {
        super();
        activity = chatgroupactivity;
    }

    @Override
    public final void run()
    {
        activity.chatAdapter.refreshMessages();
    }
}
