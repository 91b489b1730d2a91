/*
 * Joins the chat room's EaseMob group by its hxgroupid. When the join throws an EaseMobException,
 * the error is logged and activity.optJoin is set to "1".
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class JoinGroupRunnable implements Runnable {
    final ChatroomInformationActivity activity;

    JoinGroupRunnable(ChatroomInformationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            EMGroupManager.getInstance().joinGroup(
                    activity.chatRoom.hxgroupid);
        }
        catch (EaseMobException e)
        {
            e.printStackTrace();
            activity.optJoin = "1";
        }
    }
}
