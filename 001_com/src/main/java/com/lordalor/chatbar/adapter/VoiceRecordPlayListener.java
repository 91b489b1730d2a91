/*
 * Plays or stops one recording when the audio area of its row is tapped.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.entity.MediaEntity;

final class VoiceRecordPlayListener implements View.OnClickListener
{
	VoiceRecordViewHolder holder;
	MediaEntity entity;
	final VoiceRecordAdapter adapter;
	public VoiceRecordPlayListener(VoiceRecordAdapter adapter, VoiceRecordViewHolder holder, MediaEntity entity)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.entity = entity;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog's callback is replaced on each tap, so progress events animate this row's
		// icon.
		adapter.playerDialog.setRecordListener(new VoicePlayCallback(this));
			// While playback is running a tap stops it; otherwise the entity's local file is
			// played, passing type 2.
			if (adapter.playing)
			{
				adapter.playerDialog.stop();
			}
			else
			{
				adapter.playerDialog.playByType(2, entity.audioEntity.localPath);
			}
	}
}
