/*
 * Handles the reply to removing one member from the group. On success that member is taken out of
 * the adapter's members list, the adapter rebuilds its view, and RESULT_OK is set for the screen
 * that opened GroupMembersActivity. Errors and failures only show a toast.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupMember;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class RemoveMemberCallback extends ResultResponseHandler {
  final GroupMembersActivity activity;
  private final GroupMember member;

  RemoveMemberCallback(GroupMembersActivity groupMembersActivity, GroupMember groupMember)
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

  /**
   * resetBusy runs on every outcome, success or not.
   */
  @Override
  public final void onFinish()
  {
      GroupMembersActivity.resetBusy(activity);
  }

  @Override
  public final boolean onSuccess(ResultEntity resultEntity)
  {
      GroupMemberAdapter groupMemberAdapter = activity.memberAdapter;
      // remove(Object) matches by equals. If no entry matches, nothing is removed, but RESULT_OK
      // is still set below.
      groupMemberAdapter.members.remove(member);
      groupMemberAdapter.notifyDataSetChanged();
      // Only the result is set; finish is not called, so the screen stays open.
      activity.setResult(Activity.RESULT_OK);
      return true;
  }
}
