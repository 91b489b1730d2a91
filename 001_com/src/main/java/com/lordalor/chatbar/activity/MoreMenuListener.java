/*
 * Handles the "more" menu of GroupInformationActivity. It looks up the tapped item's label in the
 * array it was built with and dispatches by exact string match. The edit item opens
 * EditGroudActivity with the group's tagid as text; the report, dismiss and exit items call into
 * the activity. Any other label does nothing.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.MenuItemClickListener;

final class MoreMenuListener implements MenuItemClickListener {
  final GroupInformationActivity activity;
  private final String[] menuItems;

  MoreMenuListener(GroupInformationActivity groupInformationActivity, String[] items)
  {
      activity = groupInformationActivity;
      menuItems = items;
  }

  @Override
  public final void onItemClick(int position)
  {
      String item = menuItems[position];
      if ("编辑群组".equals(item))
          EditGroudActivity.startForGroup(activity, (new StringBuilder()).append(activity.group.tagid).toString(), 1, false);
      else if ("举报".equals(item))
      {
          // The report dialog opens only while no other request is in flight.
          if (!activity.requesting)
              GroupInformationActivity.showReportDialog(activity);
      }
      else if ("解散该群".equals(item))
          GroupInformationActivity.dismissGroup(activity);
      else if ("退出该群".equals(item))
          activity.exitGroup();
  }
}
