/*
 * Confirmation dialog for leaving the current group. The negative button only returns true. The
 * positive button closes the dialog, marks the activity as requesting, and sends the exit request
 * with an ExitGroupCallback that clears the flag later.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class ExitGroupDialog extends ConfirmDialog {
  final GroupInformationActivity activity;

  ExitGroupDialog(GroupInformationActivity activity, Context context, CharSequence message)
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
      // Here dismiss() is called on this dialog itself, where DismissGroupDialog calls it on the
      // dialog argument.
      dismiss();
      activity.requesting = true;
      GroupEnttiy.exitGroup((new StringBuilder()).append(activity.group.tagid).toString(), new ExitGroupCallback(this));
      return false;
  }
}
