package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.dialog.ConfirmDialog;

/**
 * Asks whether to share a message to the posts anonymously. Both buttons call shareToDynamic and
 * differ only in the anonymous flag.
 */
final class MessageConfirmDialog extends ConfirmDialog
{
	private final EMMessage message;

	final CharRoomActivity activity;

	MessageConfirmDialog(final CharRoomActivity activity, Context context, CharSequence title, CharSequence message,
			CharSequence positiveButtonText, EMMessage msg)
	{
		super(context, title, message, positiveButtonText);
		this.activity = activity;
		this.message = msg;
	}

	/**
	 * The positive path dismisses the dialog itself. The negative path does not call dismiss.
	 */
	@Override
	public final boolean onPositiveClick(ConfirmDialog dialog)
	{
		activity.shareToDynamic(message, true);
		dialog.dismiss();
		return false;
	}

	@Override
	public final boolean onNegativeClick(ConfirmDialog dialog)
	{
		activity.shareToDynamic(message, false);
		return true;
	}
}
