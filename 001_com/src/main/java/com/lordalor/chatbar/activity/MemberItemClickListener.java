/*
 * Click handler shared by all member rows; the clicked view's tag holds that row's
 * MemberViewHolder2. Tapping the row container opens the member's user page. Tapping the call
 * icon, after a login check, opens the call dialog with the member's uid, nickname and price as
 * text. When the member is the current user, a toast is shown instead.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class MemberItemClickListener implements View.OnClickListener {
  final GroupMemberAdapter adapter;

  MemberItemClickListener(GroupMemberAdapter groupMemberAdapter)
  {
      super();
      adapter = groupMemberAdapter;
  }

  @Override
  public final void onClick(View view)
  {
      MemberViewHolder2 holder = (MemberViewHolder2)view.getTag();
      switch (view.getId())
      {
      case R.id.container:
          // After the launch, control falls through to default and returns.
          UserCenterActivity.launch(adapter.activity, (new StringBuilder()).append(holder.member.uid).toString());
      default:
          return;
      case R.id.iv_call:
          if (LoginUtils.checkLogin(adapter.activity))
          {
              // The uids are compared as text, so the member's uid is first turned into its string
              // form.
              if (adapter.activity.currentUser.getUid().equals((new StringBuilder()).append(holder.member.uid).toString()))
              {
                  ToastUtils.showToast(adapter.activity.getApplicationContext(), "\u4E0D\u80FD\u62E8\u6253\u81EA\u5DF1", Toast.LENGTH_SHORT);
                  return;
              } else
              {
                  String uid = (new StringBuilder()).append(holder.member.uid).toString();
                  String nickname = holder.member.nickname;
                  String price = (new StringBuilder()).append(holder.member.price).toString();
                  // The last argument is passed as an empty string.
                  CallDialogActivity.showCallDialog(adapter.context, uid, nickname, price, "");
              }
          }
          break;
      }
  }
}
