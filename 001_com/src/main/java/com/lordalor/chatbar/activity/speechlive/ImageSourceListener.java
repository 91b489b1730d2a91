/*
 * Handles the choice in CreateChannel's image source menu. Position 0 opens the image picker.
 * Position 1 opens the camera aimed at a new file.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.PopupMenuCallback;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.crop.CropHelper;

import java.io.File;

final class ImageSourceListener implements PopupMenuCallback {
	
	final CreateChannel channel;
	
	ImageSourceListener(CreateChannel channel)
	{
		this.channel = channel;
	}
	
	@Override
	public final void onItemSelected(int position)
	{
		Intent intent;
		switch (position)
		{
			case 0:
				CropHelper.pickImage(channel);
				break;
			case 1:
				// Set on the channel before the camera starts, so request 5 in onActivityResult
				// knows which file to crop. It is named by the current milliseconds plus .jpg.
				channel.headFile = new File(MobileApplication.getStorageDir(), (new StringBuilder()).append(System.currentTimeMillis()).append(".jpg").toString());
				intent = IntentUtils.getCameraIntent(channel.headFile);
				// A null intent means no camera intent was built for the file, so nothing starts
				// and a toast is shown.
				if (intent == null)
				{
					ToastUtils.showToast(channel, "文件无法写人，请检查内存卡！", Toast.LENGTH_SHORT);
				}
				else
				{
					channel.startActivityForResult(intent, 5);
					// Tracked as temporary only once the camera has actually been launched.
					channel.tempFiles.add(channel.headFile);
				}
				break;
		}
	}
}
