/*
 * Confirm dialog shown for a recorded voice file. The positive button sends the file at path as a
 * voice message, using the activity's stored voiceLength. The negative button deletes file
 * instead. Each button then dismisses the dialog. Sending returns false and deleting returns true;
 * ConfirmDialog decides what those values mean.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

import java.io.File;

final class DeleteFileDialog extends ConfirmDialog
{
	private final String path;
	private final String name;
	private final File file;

	final CharRoomActivity activity;

	DeleteFileDialog(CharRoomActivity activity, Context context, CharSequence message, String path, String name, File file)
	{
		super(context, message);
		this.activity = activity;
		this.path = path;
		this.name = name;
		this.file = file;
	}

	@Override
	public final boolean onPositiveClick(final ConfirmDialog dialog)
	{
		activity.sendVoiceMessage(path, activity.voiceLength);
		// Both outcomes cancel pending what=1 messages on messageHandler.
		activity.messageHandler.removeMessages(1);
		dialog.dismiss();
		return false;
	}

	@Override
	public final boolean onNegativeClick(final ConfirmDialog dialog)
	{
		// The boolean result of File.delete is not checked.
		file.delete();
		activity.messageHandler.removeMessages(1);
		dialog.dismiss();
		return true;
	}
}
