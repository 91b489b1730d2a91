/*
 * Shows a short toast for message codes 0, 1 and -1 sent to the image viewer, and ignores any
 * other code.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ImageShowMessageHandler extends Handler
{
	final ImageShowActivity	activity;

	ImageShowMessageHandler(ImageShowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
		else if (msg.what == 1)
		{
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
		else if (msg.what == -1)
		{
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
	}
}
