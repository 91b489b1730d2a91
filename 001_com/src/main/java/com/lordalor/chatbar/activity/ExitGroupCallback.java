/*
 * Handles the server reply to leaving a group, started by ExitGroupDialog. Errors and network
 * failures only show a toast. Success shows the server message, removes the group from
 * groupDataManager, calls exit() on the in-memory group, and returns that group with RESULT_OK
 * before finishing the activity. onFinish clears the requesting flag that ExitGroupDialog set.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ExitGroupCallback extends ResultResponseHandler {
  final ExitGroupDialog owner;

  ExitGroupCallback(ExitGroupDialog dialog)
  {
      super();
      owner = dialog;
  }

  @Override
  public final boolean onError(ResultEntity result)
  {
      ToastUtils.showToast(owner.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
      return true;
  }

  @Override
  public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
  {
      ToastUtils.showToastRes(owner.activity.getApplicationContext(), R.string.unknown_host);
  }

  @Override
  public final void onFinish()
  {
      owner.activity.requesting = false;
  }

  /**
   * Unlike dismissal, no "deleted" extra is sent; the caller gets the group after exit() has
   * updated it, with RESULT_OK.
   */
  @Override
  public final boolean onSuccess(ResultEntity result)
  {
      ToastUtils.showToast(owner.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
      // The local record is removed by the tagid's text form, the same way the dismissal path does
      // it.
      owner.activity.groupDataManager.deleteGroup((new StringBuilder()).append(owner.activity.group.tagid).toString());
      owner.activity.group.exit();
      Intent intent = new Intent();
      intent.putExtra("group", owner.activity.group);
      owner.activity.setResult(Activity.RESULT_OK, intent);
      owner.activity.finish();
      return true;
  }
}
