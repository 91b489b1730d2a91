/*
 * Press-and-hold handler for ReleaseDynamicActivity's voice-note button. On press it refuses to
 * record when a voice note or video already exists, when images are selected, or when no SD card
 * is mounted. Otherwise it holds the wake lock, stops any voice playback, shows the recording
 * panel and starts the timer and recorder. Sliding above the button swaps the hint to
 * release-to-cancel, and release either cancels or calls finishRecording. Other actions tear
 * everything down, and returning false for a refused press stops the view from receiving the rest
 * of that gesture.
 */
package com.lordalor.chatbar.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.util.MessageUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class VoiceRecordTouchListener implements View.OnTouchListener {
    final ReleaseDynamicActivity activity;

    VoiceRecordTouchListener(ReleaseDynamicActivity releaseDynamicActivity) {
        this.activity = releaseDynamicActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Stays true for a press that starts recording and for move and up events.
        boolean handled = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.recording = true;
                // Refusals are checked in a fixed order: an existing voice note, then a video,
                // then selected images. Each shows a toast and returns false.
                if (this.activity.hasAudio) {
                    ToastUtils.showToast(this.activity, "已经有一条语音了", Toast.LENGTH_SHORT);
                    handled = false;
                    break;
                } else if (this.activity.videoEntity != null) {
                    ToastUtils.showToast(this.activity, "语音视频不能同时存在！", Toast.LENGTH_SHORT);
                    handled = false;
                    break;
                } else if (this.activity.selectedItems == null || this.activity.selectedItems.size() <= 0) {
                    // Recording needs mounted external storage, and this check runs only after the
                    // media conflicts pass.
                    if (!MessageUtils.isSdcardMounted()) {
                        Toast.makeText(this.activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        handled = false;
                        break;
                    }
                    try {
                        view.setPressed(true);
                        // The wake lock is held while recording, and the up, failure and default
                        // paths each release it if it is held.
                        this.activity.wakeLock.acquire();
                        if (VoicePlayer.isPlaying) {
                            VoicePlayer.currentPlayer.stopPlayVoice();
                        }
                        this.activity.recordingContainer.setVisibility(View.VISIBLE);
                        this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                        // Colour 0 is fully transparent, which clears the cancel background that
                        // ACTION_MOVE may have set.
                        this.activity.recordingHint.setBackgroundColor(0);
                        this.activity.recordStartTime = System.currentTimeMillis();
                        this.activity.startRecordTimer();
                        this.activity.soundToucher.start();
                        // Message 1 on timerHandler is removed again on a cancelled release and on
                        // the default path.
                        this.activity.timerHandler.sendMessage(this.activity.timerHandler.obtainMessage(1));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.setPressed(false);
                        if (this.activity.wakeLock.isHeld()) {
                            this.activity.wakeLock.release();
                        }
                        if (this.activity.soundToucher != null) {
                            this.activity.soundToucher.stop();
                        }
                        this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(this.activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                        handled = false;
                        break;
                    }
                } else {
                    ToastUtils.showToast(this.activity, "语音图片不能同时存在！", Toast.LENGTH_SHORT);
                    handled = false;
                    break;
                }
            // ACTION_UP. The panel is hidden and the wake lock dropped whether the note is kept or
            // cancelled.
            case MotionEvent.ACTION_UP:
                view.setPressed(false);
                this.activity.recordingContainer.setVisibility(View.GONE);
                if (this.activity.wakeLock.isHeld()) {
                    this.activity.wakeLock.release();
                }
                // Released above the button: the recording is cancelled
                if (motionEvent.getY() < 0.0f) {
                    // Cancelling stops the recorder and removes the timer message but skips
                    // finishRecording, so the note is not kept.
                    this.activity.soundToucher.stop();
                    this.activity.timerHandler.removeMessages(1);
                    break;
                }
                this.activity.soundToucher.stop();
                this.activity.finishRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative Y means the finger is above the view's top edge, which is the same
                // test ACTION_UP uses to cancel.
                if (motionEvent.getY() < 0.0f) {
                    this.activity.recordingHint.setText(this.activity.getString(R.string.release_to_cancel));
                    this.activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    break;
                }
                this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                this.activity.recordingHint.setBackgroundColor(0);
                break;
            default:
                // Any other action, such as ACTION_CANCEL, undoes the whole press: it unpresses
                // the button, hides the panel, releases the lock, stops the recorder and removes
                // the timer message.
                view.setPressed(false);
                this.activity.recordingContainer.setVisibility(View.GONE);
                if (this.activity.wakeLock.isHeld()) {
                    this.activity.wakeLock.release();
                }
                if (this.activity.soundToucher != null) {
                    this.activity.soundToucher.stop();
                }
                this.activity.timerHandler.removeMessages(1);
                handled = false;
                break;
        }
        return handled;
    }
}
