/*
 * Feeds VoiceWallEntity records into voice_item rows for VoiceWallActivity. Each row shows an
 * avatar, a nickname, a gender icon, the posting time, the laud count and laud state, and an
 * AudioViewForListView that plays the clip through the adapter's shared MediaPlayerDialog. Each
 * bind creates one VoiceWallClickListener for both the avatar and the laud area; it tells them
 * apart by view id and updates the entity and holder in place. currentUser is filled from stored
 * prefs when the adapter is built and refreshed by the laud handler.
 */
package com.lordalor.chatbar.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cb.recorder.Recorder;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.activity.VoiceWallActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.VoiceWallEntity;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.view.AudioViewForListView;

import java.util.List;

public final class VoiceWallAdapter extends BaseAdapter
{
	/**
	 * Public and shared by reference with the caller, so outside changes to it show up on the next
	 * notifyDataSetChanged.
	 */
	public List<VoiceWallEntity> entities;
	VoiceWallActivity activity;
	private LayoutInflater inflater;
	public MediaPlayerDialog playerDialog;
	Recorder recorder;

	public VoiceWallAdapter(VoiceWallActivity activity, List<VoiceWallEntity> entities)
	{
		inflater = LayoutInflater.from(activity);
		this.entities = entities;
		this.activity = activity;
		playerDialog = new MediaPlayerDialog(activity);
		recorder = new Recorder(activity);
	}

		@Override
		public int getCount()
	    {
	        return entities == null ? 0 : entities.size();
	    }

	    @Override
	    public Object getItem(int position)
	    {
	        // Positions at or past the end return null instead of throwing.
	        return position < entities.size() ? entities.get(position) : null;
	    }

	    @Override
	    public long getItemId(int position)
	    {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	    	VoiceWallViewHolder holder;
	        if (convertView == null)
	        {
	        	convertView = inflater.inflate(R.layout.voice_item, parent, false);
	        	holder = new VoiceWallViewHolder(this);
	        	holder.laudImage = (ImageView) convertView.findViewById(R.id.iv_voice_item_laud);
	        	holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.rel_voiceItem_parent);
	        	holder.headImage = (ImageView) convertView.findViewById(R.id.iv_voice_item_head);
	        	holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_voice_item_nickname);
	        	holder.genderImage = (ImageView) convertView.findViewById(R.id.img_voice_item_gender);
	        	holder.dateTimeText = (TextView) convertView.findViewById(R.id.tv_voice_item_pubdatetime);
	        	holder.laudNumText = (TextView) convertView.findViewById(R.id.tv_voice_item_laud_num);
	        	holder.laudParent = (RelativeLayout) convertView.findViewById(R.id.rel_voice_item_laundParent);
	            holder.audioView = (AudioViewForListView) convertView.findViewById(R.id.audioView);
	            convertView.setTag(holder);
	        }
	        else
	        {
	        	holder = (VoiceWallViewHolder) convertView.getTag();
	        }
	        VoiceWallEntity entity = entities.get(position);
	        ImageUtil.displayImage3(entity.bigface, holder.headImage);
	        holder.nicknameText.setText(entity.nickname);
	        // Only sex "1" shows the man icon; any other value shows the women icon.
	        holder.genderImage.setImageResource(entity.sex.equals("1") ? R.drawable.man : R.drawable.women);
	        // dateline is a numeric string that must parse as a long. AppUtils formats it with the
	        // pattern MM-dd HH:mm:ss.
	        holder.dateTimeText.setText(AppUtils.formatTimestampWithPattern(Long.parseLong(entity.dateline), "MM-dd HH:mm:ss"));
	        holder.laudNumText.setText(entity.click_6);
	        // isclick 1 marks a post the user has already lauded and gets the highlighted icon.
	        // The else branch also resets an icon left on a recycled row.
	        if((1 ==entity.isclick)){
	        	holder.laudImage.setImageResource(R.drawable.up_dynamic2);
	        }else{
	        	holder.laudImage.setImageResource(R.drawable.up_dynamic);
	        }
	        // One listener per bind captures this entity, holder and position, so clicks on a
	        // recycled row act on the item now shown.
	        VoiceWallClickListener listener = new VoiceWallClickListener(this, entity, holder, position);
	        holder.laudParent.setOnClickListener(listener);
	        // audioid must parse as an int. The view receives the shared dialog, so every clip on
	        // the wall plays through one player.
	        holder.audioView.play(Integer.parseInt(entity.audioid), playerDialog, Uri.parse(entity.filepath), (int)entity.length);
	        
	        holder.headImage.setOnClickListener(listener);
	        return convertView;
	    }
		
		/**
		 * Field initializers run before the constructor body, so the stored user is read once,
		 * when the adapter is created.
		 */
		UserInfo currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
}
