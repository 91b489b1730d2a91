/*
 * Lists voice recordings for VoiceRecordActivity. Each row shows the logged-in user's name and
 * avatar, the recording date and its formatted duration. One MediaPlayerDialog per adapter plays
 * the recordings. The playing flag and playingAnimation are shared with VoicePlayCallback, which
 * flips them as playback starts and stops. Each bind attaches a fresh VoiceRecordPlayListener and
 * VoiceRecordDeleteListener, and setEntities swaps in a whole new list and refreshes.
 */
package com.lordalor.chatbar.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.MediaEntity;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.util.ImageUtil;

import java.util.List;

public final class VoiceRecordAdapter extends BaseAdapter
{

	VoiceRecordActivity activity;
	List<MediaEntity> entities;
	public MediaPlayerDialog playerDialog;
	/**
	 * Read by VoiceRecordPlayListener to choose between stopping and playing; set by
	 * VoicePlayCallback.
	 */
	boolean playing = false;
	/**
	 * The single animation for the whole list, held so that a later stop event can halt it and
	 * restore the static icon.
	 */
	AnimationDrawable playingAnimation;

	public VoiceRecordAdapter(VoiceRecordActivity activity, List<MediaEntity> entities)
	{
		this.activity = activity;
		this.entities = entities;
		playerDialog = new MediaPlayerDialog(activity);
	}

	public void stopPlayer()
	{
		if (playerDialog != null)
		{
			playerDialog.stop();
		}
	}
	
	public void setEntities(List<MediaEntity> entities)
	{
		this.entities = entities;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return this.entities == null ? 0 : this.entities.size();
	}

	@Override
	public Object getItem(int position)
	{
		// getView reads rows straight from entities, so getItem and getItemId carry no data.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		MediaEntity entity = entities.get(position);
		
		VoiceRecordViewHolder holder;
		if (convertView == null)
		{
			holder = new VoiceRecordViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_voice_record, null);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_voiceRecord_item_head);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_voiceRecord_item_nickname);
			holder.pubdateText = (TextView) convertView.findViewById(R.id.tv_voiceRecord_item_pubdate);
			holder.audioImage = (ImageView) convertView.findViewById(R.id.iv_voiceRecord_item_audio);
			holder.audioTimeText = (TextView) convertView.findViewById(R.id.tv_voiceRecord_item_audioTime);
			holder.audioParent = (LinearLayout) convertView.findViewById(R.id.lin_voiceRecord_auido_parent);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.iv_voiceRecord_item_del);
			convertView.setTag(holder);
		}
		else
		{
			holder = (VoiceRecordViewHolder) convertView.getTag();
		}

		// duration must hold a whole number as text, because Long.parseLong throws on anything
		// else; the parsed value goes to DateUtils2 for display.
		holder.audioTimeText.setText(DateUtils2.formatVoiceDuration(Long.parseLong(entity.audioEntity.duration)));
		holder.pubdateText.setText(entity.audioEntity.craeteTime);
		// The name and avatar come from the stored user info, not from the entity, so every row
		// shows the same person.
		holder.nicknameText.setText(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname());
		ImageUtil.displayImage3(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface(), holder.headImage);

		// New listeners on every bind tie a recycled row's clicks to the entity now at this
		// position.
		holder.audioParent.setOnClickListener(new VoiceRecordPlayListener(this, holder, entity));
		holder.deleteImage.setOnClickListener(new VoiceRecordDeleteListener(this));

		return convertView;
	}

}
