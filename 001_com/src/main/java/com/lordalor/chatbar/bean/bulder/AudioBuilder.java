/*
 * Turns one JSON object into an Audio bean by copying the audioid, uid, filepath and length keys
 * as strings. A null object gives null, and a key that is missing or JSON null leaves that
 * property unset.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Audio;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioBuilder extends JSONBuilder<Audio> {

	@Override
	public Audio build(JSONObject json) throws JSONException {
		Audio audio = null;
		if (json == null) {
			return audio;
		}
		audio = new Audio();
		// isNull is true both for an absent key and for an explicit JSON null, so either case
		// skips the setter instead of throwing.
		if (!json.isNull("audioid")) {
			audio.setAudioid(json.getString("audioid"));
		}
		if (!json.isNull("uid")) {
			audio.setUid(json.getString("uid"));
		}
		if (!json.isNull("filepath")) {
			audio.setFilepath(json.getString("filepath"));
		}
		if (!json.isNull("length")) {
			audio.setLength(json.getString("length"));
		}
		return audio;
	}

}
