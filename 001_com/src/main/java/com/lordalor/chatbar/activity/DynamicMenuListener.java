/*
 * Turns a publish-menu choice into a publishing screen after a login check. The meaning of an
 * index depends on the current pager tab. Tab 3 offers only voice recording, and tab 1 offers
 * video recording and video cropping. Every other tab offers, in order, text, two image modes,
 * voice, video recording and video cropping. Media options are gated by canPublishMedia, and
 * recording also needs the recorder libraries loaded.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cb.recorder.FFmpegRecorderActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.PopupMenuCallback;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class DynamicMenuListener implements PopupMenuCallback
{
	final HotMutiDynamicActivity	activity;

	DynamicMenuListener(HotMutiDynamicActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index)
	{
		if (!LoginUtils.checkLogin(activity))
		{
			return;
		}
		if (activity.viewPager.getCurrentItem() == 3)
		{
			switch (index)
			{
			case 0:
				VoiceRecordActivity.start(activity, 1, 7);
				break;
			}
		}

		else if (activity.viewPager.getCurrentItem() == 1)
		{
			switch (index)
			{
			case 0:
				if (!activity.mobileApp.canPublishMedia())
				{
					Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (MobileApplication.getInstance().libsLoaded)
					{
						Intent intent = new Intent(activity, FFmpegRecorderActivity.class);
						// Request codes 8 and 9 let the activity tell a recorded video from a
						// cropped one when the result returns.
						activity.startActivityForResult(intent, 8);
					}
					else
					{
						// Without loaded libraries the recorder is not started, and a toast is
						// shown instead.
						ToastUtils.showToast(activity, "视频库未安装,请连接好WIFI,系统会自动下载", Toast.LENGTH_SHORT);
					}
				}
				break;
			case 1:
				Intent intent = new Intent(activity, VideoCropActivity.class);
				activity.startActivityForResult(intent, 9);
				break;
			}
		}
		else
		{
			switch (index)
			{
			case 0:
				// Text and image publishing pass the activity's current anonymous flag and
				// groupIdValue along to the publishing screen.
				PushMsgDynamicActivity.launch(activity, activity.isAnonymousPublish(), activity.groupIdValue);
				break;
			case 1:
				if (!activity.mobileApp.canPublishMedia())
				{
					Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				}
				else
					PushImgDynamicActivity.launch(activity, 1, activity.isAnonymousPublish(), activity.groupIdValue);
				break;
			case 2:
				if (!activity.mobileApp.canPublishMedia())
				{
					Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				}
				else
					PushImgDynamicActivity.launch(activity, 2, activity.isAnonymousPublish(), activity.groupIdValue);
				break;
			case 3:
				VoiceRecordActivity.start(activity, 1, 7);
				break;
			case 4:
				if (!activity.mobileApp.canPublishMedia())
				{
					Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (MobileApplication.getInstance().libsLoaded)
					{
						Intent intent = new Intent(activity, FFmpegRecorderActivity.class);
						activity.startActivityForResult(intent, 8);
					}
					else
					{
						ToastUtils.showToast(activity, "视频库未安装,请连接好WIFI,系统会自动下载", Toast.LENGTH_SHORT);
					}
				}
				break;
			case 5:
				Intent intent = new Intent(activity, VideoCropActivity.class);
				activity.startActivityForResult(intent, 9);
				break;
			}
		}

	}
}
