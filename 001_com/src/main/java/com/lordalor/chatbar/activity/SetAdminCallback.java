/*
 * Handles the reply to making a member an admin. On success the member's grade becomes 8 and the
 * adapter rebuilds, so the row is sorted again by its new grade. Errors and failures show a toast,
 * and onFinish calls resetBusy on the activity.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupMember;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class SetAdminCallback extends ResultResponseHandler {
  final GroupMembersActivity activity;
  private final GroupMember member;

  SetAdminCallback(GroupMembersActivity groupMembersActivity, GroupMember groupMember)
  {
      super();
      activity = groupMembersActivity;
      member = groupMember;
  }

  @Override
  public final boolean onError(ResultEntity resultEntity)
  {
      ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
      return true;
  }

  @Override
  public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
  {
      ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
  }

  @Override
  public final void onFinish()
  {
      GroupMembersActivity.resetBusy(activity);
  }

  @Override
  public final boolean onSuccess(ResultEntity resultEntity)
  {
      // The grade changes in place on the member given at construction, and only after the server
      // confirms.
      member.grade = 8;
      activity.memberAdapter.notifyDataSetChanged();
      return true;
  }
}
