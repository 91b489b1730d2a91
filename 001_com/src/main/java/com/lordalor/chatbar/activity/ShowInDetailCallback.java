/*
 * Handles the reply to changing the group's show-in-detail setting to the value given at
 * construction. Only success stores the flag on the group. onFinish calls refreshShowInDetail and
 * clears requesting, so the control redraws from the group's value after success and after
 * failure.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ShowInDetailCallback extends ResultResponseHandler {
  final GroupInformationActivity activity;
  private final boolean showInDetail;

  ShowInDetailCallback(GroupInformationActivity groupInformationActivity, boolean flag)
  {
      super();
      activity = groupInformationActivity;
      showInDetail = flag;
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
      activity.refreshShowInDetail();
      activity.requesting = false;
  }

  @Override
  public final boolean onSuccess(ResultEntity resultEntity)
  {
      // After a failure, the group keeps its old flag, and the refresh in onFinish shows that old
      // value.
      activity.group.setIsShowInMyDetail(showInDetail);
      return true;
  }
}
