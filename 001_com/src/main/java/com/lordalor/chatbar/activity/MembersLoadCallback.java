/*
 * Loads a group's member list into GroupMembersActivity. On success it copies "grade" from the
 * result's data JSON onto the group, refills the activity's members list with the parsed
 * GroupMember entries, and tells the adapter to rebuild. Any exception during these steps shows a
 * data-error toast instead. onFinish hides the loading indicator.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupMember;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;
import org.json.JSONObject;

final class MembersLoadCallback extends ResultResponseHandler {
  final GroupMembersActivity activity;

  MembersLoadCallback(GroupMembersActivity groupMembersActivity)
  {
      super();
      activity = groupMembersActivity;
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
      activity.hideLoading();
  }

  @Override
  public final boolean onSuccess(ResultEntity resultEntity)
  {
      try
      {
          JSONObject jsonObject = new JSONObject(resultEntity.data);
          // This read comes before the list is cleared, so a missing "grade" throws and leaves the
          // old members in place.
          activity.group.grade = jsonObject.getString("grade");
          // The list is cleared and refilled in place; when the parser returns null, the list
          // stays empty.
          activity.members.clear();
          Collection collection = resultEntity.getResultListEntity().getList(GroupMember.class);
          if (collection != null)
              activity.members.addAll(collection);
          // The adapter's notify reruns its filter and sort with the current keyword.
          activity.memberAdapter.notifyDataSetChanged();
      }
      catch (Exception exception)
      {
          exception.printStackTrace();
          ToastUtils.showToast(activity.getApplicationContext(), "数据异常", Toast.LENGTH_SHORT);
      }
      // True is returned even after the caught exception.
      return true;
  }
}
