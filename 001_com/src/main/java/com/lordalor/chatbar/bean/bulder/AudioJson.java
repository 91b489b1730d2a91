/*
 * Static helpers that turn a single JSON object, or each object in a JSON array, into Audio beans
 * by handing every object to an AudioBuilder.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Audio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioJson {
	public static Audio getAudio(JSONObject json) throws JSONException {
		Audio audio = null;
		if (json == null) {
			return audio;
		}
		audio = new Audio();
		AudioBuilder builder = new AudioBuilder();
		return builder.build(json);
	}
	public static ArrayList<Audio> getAudio(JSONArray array) throws JSONException {
		ArrayList<Audio> audioList = null;
		if (array != null) {
			int len = array.length();
			// An empty array returns null, just like a null array, rather than an empty list, so
			// callers must null-check either way.
			if (len == 0) return audioList;
			audioList = new ArrayList<Audio>();
			AudioBuilder builder = new AudioBuilder();
			// One builder serves every element and order is kept, so a three-element array gives a
			// three-item list with item i built from element i.
			for (int i = 0; i < len; i++) {
				Audio audio = builder.build(array.getJSONObject(i));
				audioList.add(audio);
			}
		}
		return audioList;
	}
}
