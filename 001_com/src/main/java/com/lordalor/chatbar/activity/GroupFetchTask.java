/*
 * Runnable that GroupInfoCallback starts on a new Thread to fill the activity's hxGroup. It uses
 * the chat SDK group matching group.hxgroupid from the local cache, or fetches it from the server
 * and saves it locally. If the server call throws, the stack trace is printed and hxGroup stays
 * null.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class GroupFetchTask implements Runnable {
  final GroupInfoCallback owner;

  GroupFetchTask(GroupInfoCallback callback)
  {
      super();
      owner = callback;
  }

  @Override
  public final void run()
  {
      owner.activity.hxGroup = EMGroupManager.getInstance().getGroup(owner.activity.group.hxgroupid);
      // Not cached locally: fetch from the server and store it
      if (owner.activity.hxGroup == null)
      {
          try
          {
              // The server fetch runs only when the local lookup returned null; the fetched group
              // is then written to the local store.
              owner.activity.hxGroup = EMGroupManager.getInstance().getGroupFromServer(owner.activity.group.hxgroupid);
              EMGroupManager.getInstance().createOrUpdateLocalGroup(owner.activity.hxGroup);
              return;
          }
          catch (EaseMobException e)
          {
             e.printStackTrace();
          }
      }
  }
}
