/*
 * Handles taps on a voice-wall row's avatar and laud area. An avatar tap opens UserCenterActivity
 * for the poster's uid. A laud tap sends a user who is not logged in to LoginActivity, and shows a
 * toast if the post is already lauded. Otherwise it raises the count on screen at once and hands
 * the voiceId to VoiceWallActivity.loadVoices with loadMode set to 2.
 */
package com.lordalor.chatbar.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.VoiceWallEntity;

final class VoiceWallClickListener implements View.OnClickListener
{
	VoiceWallEntity entity;
	VoiceWallViewHolder holder;
	int position;
	final VoiceWallAdapter adapter;

	public VoiceWallClickListener(VoiceWallAdapter adapter, VoiceWallEntity entity, VoiceWallViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.entity = entity;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		// The same listener sits on both views, so the clicked view's id picks the action; any
		// other id does nothing.
		switch (v.getId())
		{
		case R.id.iv_voice_item_head:
			UserCenterActivity.launch(adapter.activity, entity.uid + "");
			break;
		case R.id.rel_voice_item_laundParent:
			UserInfo info = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			
			// A uid counts as logged in only when it is non-null, non-empty and not "0".
			boolean hasLoggedOn = info.getUid() != null && !info.getUid().isEmpty() && !info.getUid().equals("") &&!info.getUid().equals("0");
			if(!hasLoggedOn){
				 intent = new Intent(adapter.activity, LoginActivity.class);
				 adapter.activity.startActivity(intent);
				 break;
			}
			
			// Refreshes the adapter's user from the stored login, which must carry a uid before a
			// laud is sent.
			adapter.currentUser = info;
			if (adapter.currentUser == null || TextUtils.isEmpty(adapter.currentUser.getUid()))
			{
				intent = new Intent(adapter.activity, LoginActivity.class);
				adapter.activity.startActivity(intent);
			}
			else
			{
				// isclick 1 means the post was already lauded, so only a toast saying so appears
				// and the count stays the same.
				if(entity.isclick==1)
				{
					Toast.makeText(adapter.activity, "您已经点过赞了", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Bundle bundle = new Bundle();
					bundle.putString("voiceId", entity.audioid);
					// click_6 holds the count as text and must parse as an int. "7" becomes 8,
					// which is written back to the entity so a later rebind shows the new value.
					int laudPiontNum  = Integer.parseInt(entity.click_6) + 1;
					entity.click_6 = String.valueOf(laudPiontNum);
					entity.isclick = 1;
		        	if(entity.isclick==1){
		           		holder.laudImage.setImageResource(R.drawable.up_dynamic2);
		           	}else{
		           		holder.laudImage.setImageResource(R.drawable.up_dynamic);
		           	}
					holder.laudNumText.setText(String.valueOf(laudPiontNum));
					holder.laudNumText.postInvalidate();
					// loadMode is set to 2 before loadVoices runs, so that call sees the new mode
					// together with the voiceId bundle.
					adapter.activity.loadMode = 2;
					adapter.activity.loadVoices(bundle);
				}
			}
			break;
		default:
			break;
		}
	}
}
