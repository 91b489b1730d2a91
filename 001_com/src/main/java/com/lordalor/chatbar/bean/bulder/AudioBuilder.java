package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Audio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one JSON object onto an Audio; every key present with a non-null value is read with
 * getString, which on Android's org.json coerces numbers to text.
 */
public class AudioBuilder extends JSONBuilder<Audio> {

	@Override
	public Audio build(JSONObject obj) throws JSONException {
		Audio audio = null;
		// A null object yields null rather than an empty Audio.
		if (obj == null) {
			return audio;
		}
		audio = new Audio();
		if (!obj.isNull("audioid")) {
			audio.setAudioid(obj.getString("audioid"));
		}
		if (!obj.isNull("uid")) {
			audio.setUid(obj.getString("uid"));
		}
		if (!obj.isNull("filepath")) {
			audio.setFilepath(obj.getString("filepath"));
		}
		if (!obj.isNull("length")) {
			audio.setLength(obj.getString("length"));
		}
		return audio;
	}

}
