/*
 * Once the player is prepared, hides the controls and the loading dialog, shows the view sized to
 * the video, then resumes at the saved position.
 */
package com.lordalor.chatbar.activity;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final FFmpegPreviewActivity activity;
	
	VideoPreparedListener(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	//当底层解码准备的差不多的时候回调这个方法，进行视频的播放
	public void onPrepared(MediaPlayer mp) {
    	activity.hideController();
    	activity.loadingDialog.close();
    	activity.videoView.setVisibility(View.VISIBLE);
    	try {
        	activity.videoView.setVideoWidth(mp.getVideoWidth());
    		activity.videoView.setVideoHeight(mp.getVideoHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // currentPosition is the last position recorded by VideoProgressHandler, so a reload
        // continues where playback stopped; zero skips the seek.
        if (activity.currentPosition != 0) {
        	activity.videoView.seekTo(activity.currentPosition);
        }
		// A user pause keeps the prepared video stopped.
		if (!activity.userPaused) {
			//底层解码结束后调用播放方法
			mp.start();
		}
	}
}
