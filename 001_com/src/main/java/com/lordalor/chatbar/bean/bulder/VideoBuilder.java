package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Video;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a video JSON object onto Video; missing or null keys leave the matching field unset.
 */
public class VideoBuilder extends JSONBuilder<Video> {

	@Override
	public Video build(JSONObject obj) throws JSONException {
		Video video = null;
		if (obj == null) {
			return video;
		}
		video = new Video();
		if (!obj.isNull("videoid")) {
			video.setVideoid(obj.getString("videoid"));
		}
		if (!obj.isNull("uid")) {
			video.setUid(obj.getString("uid"));
		}
		if (!obj.isNull("bigthumb")) {
			video.setBigthumb(obj.getString("bigthumb"));
		}
		if (!obj.isNull("middlethumb")) {
			video.setMiddlethumb(obj.getString("middlethumb"));
		}
		if (!obj.isNull("filepath")) {
			video.setFilepath(obj.getString("filepath"));
		}
		return video;
	}

}
