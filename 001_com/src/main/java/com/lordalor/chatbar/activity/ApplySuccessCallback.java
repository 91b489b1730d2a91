/*
 * Handles the server reply to a request to join the group shown in GroupInformationActivity.
 * Errors show the server message as a toast, and network failures show the unknown-host toast.
 * Success turns the activity's apply button into a gray, disabled notice, and onFinish clears the
 * activity's requesting flag.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ApplySuccessCallback extends ResultResponseHandler {
  final GroupInformationActivity activity;

  ApplySuccessCallback(GroupInformationActivity activity)
  {
      super();
      this.activity = activity;
  }

  @Override
  public final boolean onError(ResultEntity result)
  {
      ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
      return true;
  }

  @Override
  public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
  {
      ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
  }

  @Override
  public final void onFinish()
  {
      activity.requesting = false;
  }

  @Override
  public final boolean onSuccess(ResultEntity result)
  {
      // The button keeps its place and only changes its text, enabled state and color, so this
      // screen cannot send the same join request again.
      activity.applyJoinButton.setText("申请成功，等待审核");
      activity.applyJoinButton.setEnabled(false);
      activity.applyJoinButton.setTextColor(activity.getResources().getColor(R.color.gray));
      return true;
  }
}
