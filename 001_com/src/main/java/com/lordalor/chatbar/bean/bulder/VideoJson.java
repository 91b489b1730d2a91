/*
 * Static helpers that turn a single JSON object, or each object in a JSON array, into Video beans
 * by handing every object to a VideoBuilder.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoJson {
	public static Video getVideo(JSONObject json) throws JSONException {
		Video video = null;
		if (json == null) {
			return video;
		}
		video = new Video();
		VideoBuilder builder = new VideoBuilder();
		return builder.build(json);
	}
	public static ArrayList<Video> getVideo(JSONArray array) throws JSONException {
		ArrayList<Video> videoList = null;
		if (array != null) {
			int len = array.length();
			// An empty array returns null, just like a null array, so callers must null-check
			// either way.
			if (len == 0) return videoList;
			videoList = new ArrayList<Video>();
			VideoBuilder builder = new VideoBuilder();
			// Order is kept: element i becomes list item i, and a non-object element throws
			// JSONException out of the loop.
			for (int i = 0; i < len; i++) {
				Video video = builder.build(array.getJSONObject(i));
				videoList.add(video);
			}
		}
		return videoList;
	}
}
