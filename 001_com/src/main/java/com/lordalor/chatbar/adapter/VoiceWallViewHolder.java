/*
 * Caches the views of one voice-wall row so VoiceWallAdapter can rebind recycled rows. It is also
 * passed to VoiceWallClickListener, so a laud can update laudImage and laudNumText directly.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalor.chatbar.view.AudioViewForListView;

final class VoiceWallViewHolder {
	public RelativeLayout parentLayout;
    public ImageView headImage;
    public TextView nicknameText;
    public ImageView genderImage;
    public TextView dateTimeText;
    public TextView laudNumText;
    public ImageView laudImage;
    public AudioViewForListView audioView;
    /**
     * Click target for lauding. headImage shares the same listener, which tells the two apart by
     * view id.
     */
    public RelativeLayout laudParent;
    final VoiceWallAdapter adapter;
	VoiceWallViewHolder(VoiceWallAdapter adapter) {
		this.adapter = adapter;
	}

}
