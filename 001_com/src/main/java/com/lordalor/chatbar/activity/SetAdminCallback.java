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

  SetAdminCallback(GroupMembersActivity groupmembersactivity, GroupMember groupmember)
  {
      super();
      activity = groupmembersactivity;
      member = groupmember;
  }

  @Override
  public final boolean onError(ResultEntity resultentity)
  {
      ToastUtils.showToast(activity.getApplicationContext(), resultentity.msg, Toast.LENGTH_SHORT);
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

  /**
   * The grade changes locally only after the server accepts. Refreshing the adapter resorts the
   * list, which can move the member into another section.
   */
  @Override
  public final boolean onSuccess(ResultEntity resultentity)
  {
      member.grade = 8;
      activity.memberAdapter.notifyDataSetChanged();
      return true;
  }
}
