/*
 * Reads the follow status from a server reply and shows or hides the chat activity's follow layout
 * on the UI thread.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusResponseCallback extends ResultResponseHandler {
	StatusResponseCallback(ChatActivity activity) {
        this.activity = activity;
    }

	@Override
	public final boolean onSuccess(ResultEntity result) {
		// result.data must be a JSON object with a "status" string. Any value but "1" shows the
		// layout, "1" hides it, and a parse error leaves it unchanged. This method always returns
		// false.
		String json = result.data;
		JSONObject jso;
		try {
			jso = new JSONObject(json);
			String status = jso.getString("status");
			if (!"1".equals(status)) {
				activity.runOnUiThread(new ShowViewRunnable(this));
			} else {
				activity.runOnUiThread(new HideViewRunnable(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Network failures are ignored, so the follow layout keeps its current visibility.
	 */
	@Override
	public final void onFailure(int statusCode, Throwable error,
			String content) {
	}
	
	final ChatActivity activity;
}
