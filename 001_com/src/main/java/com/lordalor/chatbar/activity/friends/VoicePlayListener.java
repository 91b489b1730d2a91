/*
 * Mirrors voice playback state onto the profile screen's audio icon and owner.isPlaying. Progress
 * 0 or a stop shows the play icon and clears the flag; progress 2 shows the stop icon and sets it;
 * other progress values change nothing.
 */
package com.lordalor.chatbar.activity.friends;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;

class VoicePlayListener implements RecordListener
{
	final UserCenterActivity owner;

    VoicePlayListener(UserCenterActivity activity)
    {
    	owner = activity;
    }
    
	@Override
	public void onProgress(int progress) {
		switch (progress) {
		case 0:
			owner.audioIcon.setImageResource(R.drawable.icon_voice_play);
			owner.isPlaying = false;
			break;
		case 2:
			owner.isPlaying = true;
			owner.audioIcon.setImageResource(R.drawable.icon_voice_stop);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStop(int volume) {
		owner.audioIcon.setImageResource(R.drawable.icon_voice_play);
		owner.isPlaying = false;
	}
}
