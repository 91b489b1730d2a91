package com.lordalor.chatbar.weight.video;

/**
 * Called after each tap on the cover or play button, once the view has handled the tap.
 */
public interface VideoPlayListener {

	/**
	 * 点击视频事件
	 * 
	 * @param videoView
	 *            {@link SubVideoView}
	 */
	void onVideoClicked(SubVideoView videoView);
}
