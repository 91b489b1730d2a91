/*
 * Handles the reply to changing the group's message-alert setting to the value given at
 * construction. Only success stores the new value on the group and in preferences keyed by
 * hxgroupid. onFinish redraws the control through refreshMsgAlert and clears requesting, so after
 * a failure the control shows the unchanged setting again.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class MsgAlertCallback2 extends ResultResponseHandler {
  final GroupInformationActivity activity;
  private final boolean alert;

  MsgAlertCallback2(GroupInformationActivity groupInformationActivity, boolean flag)
  {
      super();
      activity = groupInformationActivity;
      alert = flag;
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
      activity.refreshMsgAlert();
      activity.requesting = false;
  }

  @Override
  public final boolean onSuccess(ResultEntity resultEntity)
  {
      // The group and the preference are updated together, so both hold the confirmed value.
      activity.group.setIsMsgAlert(alert);
      MobileApplication.getInstance().getPrefsHelper().saveBoolean(alert, (new StringBuilder()).append(activity.group.hxgroupid).toString());
      return true;
  }
}
