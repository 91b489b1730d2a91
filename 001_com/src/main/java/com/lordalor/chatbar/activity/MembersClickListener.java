/*
 * Click handler for GroupMembersActivity. The delete button opens ShareChatroomItemsActivity for
 * the group. The search icon applies the trimmed search text as the adapter's keyword.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class MembersClickListener implements View.OnClickListener {
  final GroupMembersActivity activity;

  MembersClickListener(GroupMembersActivity groupMembersActivity)
  {
      super();
      activity = groupMembersActivity;
  }

  @Override
  public final void onClick(View view)
  {
      if (view == activity.deleteButton)
          ShareChatroomItemsActivity.startWithGroup(activity, activity.group);
      else
          switch (view.getId())
          {
          case R.id.iv_search:
              GroupMemberAdapter groupMemberAdapter = activity.memberAdapter;
              String keyword = activity.searchInput.getText().toString().trim();
              // The list is refiltered only when the trimmed text differs from the current
              // keyword: " ab " after "ab" does nothing. An empty box after a search sets the
              // keyword to "", which shows all members.
              if (!keyword.equals(groupMemberAdapter.keyword))
              {
                  groupMemberAdapter.keyword = keyword;
                  groupMemberAdapter.notifyDataSetChanged();
              }
              break;
          default:
              break;
          }
  }
}
