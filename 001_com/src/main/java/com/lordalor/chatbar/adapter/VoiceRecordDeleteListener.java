/*
 * Handles the delete tap on a voice-record row. It empties the activity's list and removes the
 * recording file unless the activity is in chat-code mode. It then resets the recording state and
 * stops any playback.
 */
package com.lordalor.chatbar.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.chatbar.entity.MediaEntity;

import java.io.File;
import java.util.ArrayList;

final class VoiceRecordDeleteListener implements View.OnClickListener
{
	final VoiceRecordAdapter adapter;

	VoiceRecordDeleteListener(VoiceRecordAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		VoiceRecordActivity activity = adapter.activity;
		// An empty list replaces the data, so every row disappears, not only the one that was
		// tapped.
		activity.adapter.setEntities(new ArrayList<MediaEntity>());
		if(!TextUtils.isEmpty(activity.audioPath)) {
			File audioFile = new File(activity.audioPath);
			// The file is kept when isChatCode is set, and an empty audioPath skips the file step
			// entirely.
			if(audioFile.exists() && !activity.isChatCode) {
				audioFile.delete();
			}
		}
		activity.hasRecording = false;
		activity.updateButtonState(activity.hasRecording);
		adapter.stopPlayer();
	}

}
