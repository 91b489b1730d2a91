/*
 * Caches the views of one voice-record row. The holder is also handed to VoiceRecordPlayListener,
 * so playback callbacks can change its audioImage.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VoiceRecordViewHolder {
	
	final VoiceRecordAdapter adapter;
	VoiceRecordViewHolder(VoiceRecordAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView headImage;
	TextView nicknameText;
	TextView pubdateText;
	ImageView audioImage;
	TextView audioTimeText;
	LinearLayout audioParent;
	ImageView deleteImage;

}
