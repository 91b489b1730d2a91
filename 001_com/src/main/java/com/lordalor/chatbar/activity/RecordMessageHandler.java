/*
 * UI handler for the release activity that reacts to message 3, which RecordTimerTask sends at the
 * 60-second mark: if the recorder is still running it stops it, loads the file into the audio view
 * and stores it as the post's audio entity.
 */
package com.lordalor.chatbar.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class RecordMessageHandler extends Handler {
	
		RecordMessageHandler(ReleaseDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				if (activity.soundToucher.recording) {
					activity.recordingContainer.setVisibility(View.INVISIBLE);
					ToastUtils.showToast(activity, "录音可录制最长60秒", Toast.LENGTH_SHORT);
					activity.recording = false;
					String path = activity.soundToucher.getFilePath();
					File recordFile = new File(path);
					// Beyond hiding the recording view and clearing recording, every state change
					// here happens only when the recorded file exists.
					if (recordFile.exists()) {
						activity.soundToucher.stop();
						long stopTime = activity.soundToucher.getDuration();
						String second = "1";
						// The duration is turned into whole seconds with a floor of 1, so 999 ms
						// gives 1 and 60500 ms gives 60.
						if (stopTime < 1000) {
							second = "1";
						} else {
							second = String.valueOf(stopTime / 1000);
						}
						String name = path.substring(path.lastIndexOf("/"));
						activity.audioView.play(0, activity.mediaPlayerDialog, Uri.fromFile(new File(path)), Integer.parseInt(second));
						activity.audioDataContainer.setVisibility(View.VISIBLE);
						activity.hasAudio = true;
						activity.audioEntity = new FriendsDynamicEntity.Audio();
						activity.audioEntity.file = path;
						activity.audioEntity.length = Integer.parseInt(second);
						activity.sourceType = 3;
						// 移除录音定时器
						activity.timerHandler.removeMessages(1);
					}
				}
				break;
			}
		}

		final ReleaseDynamicActivity activity;

	}
