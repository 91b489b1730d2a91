/*
 * Confirmation dialog for dismissing the group: the positive button dismisses it, sets the
 * activity's isSaving and sends the dismiss request for the group's tagid, with
 * GroupDismissCallback handling the reply.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupDismissDialog extends ConfirmDialog {
	final EditGroudActivity activity;

	GroupDismissDialog(EditGroudActivity activity, Context context,
			CharSequence message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.isSaving = true;
		GroupEnttiy.dismissGroup(activity.groupEntity.tagid+"",
				new GroupDismissCallback(this));
		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
