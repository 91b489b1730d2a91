package com.lordalor.chatbar.HX.adapter;

import java.io.File;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.speechlive.ChatChannelActivity;

/** Plays a voice message when its bubble is clicked, animates the icon and marks the clip listened; one clip plays at a time. */
public class VoicePlayer implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	public static boolean isPlaying;
	public static VoicePlayer currentPlayer;
	private final EMMessage message;
	private final ImageView voiceIconView;
	private final ImageView readStatusView;
	private final BaseAdapter adapter;
	private final Activity activity;
	private MediaPlayer mediaPlayer;
	private AnimationDrawable voiceAnimation;

	public VoicePlayer(EMMessage message, ImageView voiceIconView, ImageView readStatusView, BaseAdapter adapter, Activity activity) {
		this.message = message;
		this.voiceIconView = voiceIconView;
		this.readStatusView = readStatusView;
		this.adapter = adapter;
		this.activity = activity;
	}

	/** Writes the id of the clip now playing into the host screen, where the adapter looks for it. */
	private void setPlayingId(String msgId) {
		if (activity instanceof ChatActivity)
			((ChatActivity) activity).chatTarget = msgId;
		else if (activity instanceof CharRoomActivity)
			((CharRoomActivity) activity).pendingText = msgId;
		else if (activity instanceof ChatGroupActivity)
			((ChatGroupActivity) activity).pendingText = msgId;
		else if (activity instanceof ChatChannelActivity)
			((ChatChannelActivity) activity).channelName = msgId;
	}

	public void stopPlayVoice() {
		if (voiceAnimation != null)
			voiceAnimation.stop();
		voiceIconView.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
				: R.drawable.chatto_voice_playing);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		currentPlayer = null;
		setPlayingId(null);
		adapter.notifyDataSetChanged();
	}

	public void playVoice(String filePath) {
		if (filePath == null || !new File(filePath).exists())
			return;
		setPlayingId(message.getMsgId());
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(this);
			isPlaying = true;
			currentPlayer = this;
			mediaPlayer.start();
			voiceIconView.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.anim.voice_from_icon : R.anim.voice_to_icon);
			voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
			voiceAnimation.start();
			if (message.direct == EMMessage.Direct.RECEIVE) {
				if (!message.isAcked) {
					message.isAcked = true;
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					} catch (Exception e) {
						message.isAcked = false;
					}
				}
				if (!message.isListened()) {
					message.setListened(true);
					if (readStatusView != null)
						readStatusView.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			stopPlayVoice();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlayVoice();
	}

	@Override
	public void onClick(View v) {
		if (isPlaying && currentPlayer != null) {
			boolean same = message.getMsgId().equals(currentPlayer.message.getMsgId());
			currentPlayer.stopPlayVoice();
			if (same)
				return;
		}
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		String path = body.getLocalUrl();
		if (message.direct == EMMessage.Direct.RECEIVE && (path == null || !new File(path).exists()))
			EMChatManager.getInstance().asyncFetchMessage(message);
		playVoice(body.getLocalUrl());
	}
}
