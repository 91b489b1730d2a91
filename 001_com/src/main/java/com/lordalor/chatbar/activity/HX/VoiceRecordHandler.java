/*
 * Drives the voice-recording UI of ChatActivity through two message codes. what 1 refreshes the
 * mic amplitude icon in a 90 ms loop while recording. what 3 ends a recording that is still
 * running and asks whether to send it. Recorder state lives in activity.soundProcessor, and the
 * duration text left in activity.pendingText is read by SendVoiceDialog when the user confirms.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class VoiceRecordHandler extends Handler {
    VoiceRecordHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 更新音量图标的消息
                // Each pass reposts what 1 to activity.uiHandler 90 ms later, so the icon updates
                // about eleven times a second. Once recording is false, queued copies are removed
                // and the loop ends.
                if (activity.soundProcessor.recording == true) {
                    //刷新状态
                    VoiceRecordActivity.setAmplitudeIcon(activity.micImage,
                            activity.soundProcessor.takePeak()); // 只传递当前振幅
                    // 如果是正在录音情形，则继续发送更新音量图标的消息
                    activity.uiHandler.sendMessageDelayed(
                            activity.uiHandler.obtainMessage(1), 90);
                } else {
                    activity.uiHandler.removeMessages(msg.what); // 结束定时任务
                }
                break;

            case 3:
                // 如果是正在录音,则强制录音过程结束
                if (activity.soundProcessor != null
                        && activity.soundProcessor.recording) {
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                    ToastUtils.showToast(activity, "语音最长可录制60秒", Toast.LENGTH_SHORT);
                    activity.recordingFlag = false;

                    // stop returns the path of the recorded file. The send dialog appears only if
                    // that file exists.
                    String file = activity.soundProcessor.stop();
                    File f = new File(file);
                    if (f.exists()) {
                        // 提示发送语音
                        long time = activity.soundProcessor.getDuration();
                        // Durations under one second show as "1", and longer ones are cut to whole
                        // seconds, so 999 ms gives "1" and 2500 ms gives "2".
                        if (time < 1000l) {
                            activity.pendingText = "1";
                        } else {
                            activity.pendingText = time / 1000 + "";
                        }

                        // The short name keeps its leading slash, so ".../rec1" gives "/rec1".
                        final String shortFileName = file.substring(file.lastIndexOf("/"));
						SendVoiceDialog dialog = new SendVoiceDialog(this, activity, "确认发送该语音？", file, shortFileName, f);
                        dialog.show();
                    } // end of if
                }
                break;
        } // end of switch(msg.what)
    }

    final ChatActivity activity;
}
