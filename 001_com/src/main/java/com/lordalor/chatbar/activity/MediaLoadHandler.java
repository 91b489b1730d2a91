/*
 * Updates the progress dialog of CollectDetailActivity while a media resource loads and, once it
 * has loaded, opens the screen to forward or share it. Message what 1 reports progress from the
 * activity's downloadedBytes and totalBytes, 2 reports failure and 3 reports success; other codes
 * are ignored. On success, audioLength picks the video, audio or picture branch. mediaState then
 * picks forwarding through ShareToCircleActivity or sharing through ReleaseDynamicActivity.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

/**
 * 加载音视频资源的Handler
 */
final class MediaLoadHandler extends Handler {

	final CollectDetailActivity activity;

	MediaLoadHandler(CollectDetailActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		default:
			break;

		// Percent is downloadedBytes / totalBytes. For example, 512 of 2048 shows "加载(25%)". A
		// totalBytes of 0 shows 100%.
		case 1: // 正在加载中
			String tStr = String.format(
					"加载(%.0f%%)",
					new Object[] { ((activity.totalBytes > 0L) ? (100.0D
							* activity.downloadedBytes / activity.totalBytes)
							: (100.0D)) });
			if (activity.progressDialog != null)
				activity.progressDialog.setMessage(tStr);
			break;

		case 2: // 加载失败
			activity.progressDialog.setMessage("加载视频失败,请检查网络和存储卡");
			// Making the dialog cancelable lets the user dismiss it after a failure.
			activity.progressDialog.setCancelable(true);
			break;

		case 3: // 加载成功
			activity.progressDialog.onCancel();
			if (activity.audioLength == 1) {// 如果是视频视图
				File videoFile = new File(activity.picUrl);
				File thumbFile = new File(activity.secondText);

				// Both the video file at picUrl and the thumbnail at secondText must exist;
				// otherwise a toast is shown and no screen is opened.
				if (!videoFile.exists() || !thumbFile.exists()) {
					ToastUtils.showToast(activity.context, "资源正在加载,请稍后！",
							Toast.LENGTH_SHORT);
					return;
				}

				// In the video branch any mediaState other than 1 shares, while the audio and
				// picture branches share only when mediaState is exactly 2.
				if (activity.mediaState == 1) {// 转发
					ShareToCircleActivity.startWithVideo(activity,
							activity.picUrl, activity.videoFile.getPath(),
							new StringBuilder().append(activity.videoLength)
									.toString());

				} else {// 分享
					FriendsDynamicEntity.Video video = new FriendsDynamicEntity.Video();
					video.file = videoFile.getPath();
					video.length = activity.videoLength;
					video.thumb = activity.secondText;
					// The video's file path, length and thumbnail are serialized to JSON and
					// passed to the release screen as its content.
					String temp = JsonUtil.toJson(video);
					ReleaseDynamicActivity.startForShare(activity,
							4, temp, false,
							1);
				}

			}

			else if (activity.audioLength == 2) {// 音频视图
				if (activity.mediaState == 1) {// 转发
					ShareToCircleActivity.startWithVoice(activity,
							activity.videoUrl,
							new StringBuilder().append(
									activity.mediaPosition).toString());

				} else if (activity.mediaState == 2) {// 分享
					FriendsDynamicEntity.Audio audio = new FriendsDynamicEntity.Audio();
					audio.file = activity.videoUrl;
					audio.length = activity.mediaPosition;
					String temp = JsonUtil.toJson(audio);
					ReleaseDynamicActivity.startForShare(activity,
							3, temp,
							false, 1);
				}

			}

			else if (activity.audioLength == 3) {// 图片

				if (activity.mediaState == 1) {// 转发
					ShareToCircleActivity.startWithPicPath(activity,
							activity.audioUrl);
				} else if (activity.mediaState == 2) {
					String temp = activity.audioUrl;
					ReleaseDynamicActivity.startForShare(activity,
							3, temp,
							false, 1);

				}
			}

			break;

		}

	}

}
