/*
 * Confirmation dialog for dismissing the current group. The negative button only returns true. The
 * positive button closes the dialog, marks the activity as requesting, and sends the dismissal
 * with a DismissGroupCallback bound to this dialog.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class DismissGroupDialog extends ConfirmDialog {
  final GroupInformationActivity activity;

  DismissGroupDialog(GroupInformationActivity activity, Context context, CharSequence message)
  {
      super(context, message, true);
      this.activity = activity;
  }

  @Override
  public final boolean onNegativeClick(ConfirmDialog dialog)
  {
      return true;
  }

  @Override
  public final boolean onPositiveClick(ConfirmDialog dialog)
  {
      dialog.dismiss();
      // The flag is set before the request goes out; DismissGroupCallback.onFinish clears it
      // again.
      activity.requesting = true;
      GroupEnttiy.dismissGroup((new StringBuilder()).append(activity.group.tagid).toString(), new DismissGroupCallback(this));
      return false;
  }
}
