/*
 * Confirmation dialog for saving an image. Confirming asks the image viewer to save the stored url
 * to the stored path and then dismisses, while cancelling only dismisses.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

// 保存图片的确认对话框
final class ConfirmSaveDialog extends ConfirmDialog
{
	final ImageShowActivity	activity;
	/**
	 * Both values are fixed at construction, so each dialog instance confirms exactly one save.
	 */
	private final String url;
	private final String	savePath;

	ConfirmSaveDialog(ImageShowActivity activity, Context context, CharSequence message, String url, String path)
	{
		super(context, message);
		this.activity = activity;
		this.url = url;
		this.savePath = path;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog)
	{
		dialog.dismiss();
		return false;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog)
	{
		activity.saveImage(url, savePath);
		dialog.dismiss();
		return false;
	}
}
