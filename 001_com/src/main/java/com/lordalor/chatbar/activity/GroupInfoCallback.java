/*
 * Handles the group detail request for GroupInformationActivity. On success it replaces
 * activity.group with an instance built from the result, posts message 480105 to the activity
 * handler, saves the group's message-alert setting in preferences, starts GroupFetchTask, and
 * refreshes the view. Errors show a toast, and onFinish hides the loading indicator.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class GroupInfoCallback extends ResultResponseHandler {
  final GroupInformationActivity activity;

  GroupInfoCallback(GroupInformationActivity activity)
  {
      super();
      this.activity = activity;
  }

  @Override
  public final boolean onError(ResultEntity result)
  {
      ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
      // Only error code 2314001 closes the screen after the toast; other error results leave it
      // open.
      if (result.error_code == 2314001)
          activity.finish();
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
      activity.hideLoading();
  }

  @Override
  public final boolean onSuccess(ResultEntity result)
  {
      activity.group = GroupEnttiy.createInstance(result);
      // The message is posted with a 100 ms delay rather than handled inline.
      activity.handler.sendEmptyMessageDelayed(480105, 100L);
      // Both branches write the preference keyed by hxgroupid as text, so the saved value equals
      // isMsgAlert() either way.
      if (activity.group.isMsgAlert())
          MobileApplication.getInstance().getPrefsHelper().saveBoolean(true, (new StringBuilder()).append(activity.group.hxgroupid).toString());
      else
          MobileApplication.getInstance().getPrefsHelper().saveBoolean(false, (new StringBuilder()).append(activity.group.hxgroupid).toString());
      (new Thread(new GroupFetchTask(this))).start();
      // The view is refreshed without waiting for the GroupFetchTask started above, so hxGroup may
      // still be unset at this point.
      activity.refreshView();
      return true;
  }
}
