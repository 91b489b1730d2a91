/*
 * Handles the server reply to a group dismissal started by DismissGroupDialog, and reaches the
 * activity through the dialog's activity field. Errors and network failures only show a toast.
 * Success shows the server message, removes the group from groupDataManager, and hands the group
 * back to the calling screen before finishing. onFinish clears requesting, which
 * DismissGroupDialog set before sending.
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

final class DismissGroupCallback extends ResultResponseHandler {
  final DismissGroupDialog owner;

  DismissGroupCallback(DismissGroupDialog dialog)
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
   * Removes the group locally, then returns it to the caller with "deleted" set and RESULT_OK
   * before closing the screen.
   */
  @Override
  public final boolean onSuccess(ResultEntity result)
  {
      ToastUtils.showToast(owner.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
      // The tagid is appended to an empty StringBuilder to get its text form, because deleteGroup
      // is called with a string key; a tagid of 42 becomes "42".
      owner.activity.groupDataManager.deleteGroup((new StringBuilder()).append(owner.activity.group.tagid).toString());
      Intent intent = new Intent();
      intent.putExtra("group", owner.activity.group);
      intent.putExtra("deleted", true);
      owner.activity.setResult(Activity.RESULT_OK, intent);
      owner.activity.finish();
      return true;
  }
}
