package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class ExitGroupDialog extends ConfirmDialog {
  final GroupInformationActivity activity;

  ExitGroupDialog(GroupInformationActivity groupinformationactivity, Context context, CharSequence charsequence)
  {
      super(context, charsequence, true);
      activity = groupinformationactivity;
  }

  @Override
  public final boolean onNegativeClick(ConfirmDialog confirmdialog)
  {
      return true;
  }

  /**
   * Dismisses before sending; requesting blocks other actions until the callback's onFinish clears
   * it. Returning false leaves dismissal to this method.
   */
  @Override
  public final boolean onPositiveClick(ConfirmDialog confirmdialog)
  {
      dismiss();
      activity.requesting = true;
      GroupEnttiy.exitGroup((new StringBuilder()).append(activity.group.tagid).toString(), new ExitGroupCallback(this));
      return false;
  }
}
