package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class MembersClickListener implements View.OnClickListener {
  final GroupMembersActivity activity;

  MembersClickListener(GroupMembersActivity groupmembersactivity)
  {
      super();
      activity = groupmembersactivity;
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
              GroupMemberAdapter groupmemberadapter = activity.memberAdapter;
              String keyword = activity.searchInput.getText().toString().trim();
              // Refilters only when the trimmed keyword changes; the adapter's
              // notifyDataSetChanged refilters and resorts before redrawing. An empty keyword
              // shows every member.
              if (!keyword.equals(groupmemberadapter.keyword))
              {
                  groupmemberadapter.keyword = keyword;
                  groupmemberadapter.notifyDataSetChanged();
              }
              break;
          default:
              break;
          }
  }
}
