/*
 * Network callback for the video list: passes the raw reply to VideoListActivity's static
 * parseResult and only prints a parse error; the entity overload returns true.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class VideoListCallback extends ResultResponseHandler {
	private final VideoListActivity activity;
	
	VideoListCallback(VideoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, String responseBody) {
		try {
			VideoListActivity.parseResult(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onSuccess(ResultEntity entity) {
		return true;
	}
}
