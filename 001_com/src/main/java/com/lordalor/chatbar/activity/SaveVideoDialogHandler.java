/*
 * Confirm dialog that, on the positive button, copies the cached video at localVideoPath to the
 * chosen target file and asks the media scanner to index the copy.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

/**
 * 保存视频对话框的监听
 *
 */
final class SaveVideoDialogHandler extends ConfirmDialog {
	final FFmpegPreviewActivity activity;
	private final File file;
	
	SaveVideoDialogHandler(FFmpegPreviewActivity activity, Context context, CharSequence message, File file) {
		super(context, message);
		this.activity = activity;
		this.file = file;
	}
	
	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		// The dialog is dismissed before the copy, so the copy and its toast happen after it
		// closes.
		dialog.dismiss();
		try {
			File vf = new File(activity.localVideoPath);
			if (vf.exists()) {
				FileUtils2.copyFile(vf, file);
				// Scanning the new path lets the system media index pick up the saved file.
				MediaScannerConnection.scanFile(activity, new String[] {file.toString()}, null, null);
				ToastUtils.showToast(activity, "保存成功", Toast.LENGTH_SHORT);
			} else {
				ToastUtils.showToast(activity, "原始数据不完整,不能保存", Toast.LENGTH_LONG);
			}
		} catch (Exception e) {
			// Any copy failure shows the same message as a missing source file.
			LogUtils.e("save file error", e);
			ToastUtils.showToast(activity, "原始数据不完整,不能保存", Toast.LENGTH_LONG);
		}
		
		return false;
	}
	
	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
