package com.lordalor.chatbar.activity.HX;

final class RefreshAdapterTask
    implements Runnable
{

    final ChatGroupActivity activity;

    RefreshAdapterTask(ChatGroupActivity chatgroupactivity)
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
