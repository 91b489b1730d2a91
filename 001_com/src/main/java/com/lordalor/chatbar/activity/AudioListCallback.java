/*
 * Response handler for an audio list request that ignores replies: the parsed-result hook returns
 * true and the raw-content hook does nothing.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class AudioListCallback extends ResultResponseHandler {
	final AudioListActivity activity;

	AudioListCallback(AudioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
	}
}
