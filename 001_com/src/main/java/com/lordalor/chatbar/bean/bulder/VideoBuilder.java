/*
 * Turns one JSON object into a Video bean by copying the videoid, uid, bigthumb, middlethumb and
 * filepath keys as strings. A null object gives null, and a key that is missing or JSON null
 * leaves that property unset.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBuilder extends JSONBuilder<Video> {

	@Override
	public Video build(JSONObject json) throws JSONException {
		Video video = null;
		if (json == null) {
			return video;
		}
		video = new Video();
		if (!json.isNull("videoid")) {
			video.setVideoid(json.getString("videoid"));
		}
		if (!json.isNull("uid")) {
			video.setUid(json.getString("uid"));
		}
		if (!json.isNull("bigthumb")) {
			video.setBigthumb(json.getString("bigthumb"));
		}
		if (!json.isNull("middlethumb")) {
			video.setMiddlethumb(json.getString("middlethumb"));
		}
		if (!json.isNull("filepath")) {
			video.setFilepath(json.getString("filepath"));
		}
		return video;
	}

}
