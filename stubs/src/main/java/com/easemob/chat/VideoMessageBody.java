// Local replacement of the chat SDK: body of a video message (video file, thumbnail, length).
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
	String localThumb, thumbnailUrl;
	int length;
	long fileLength;

	public VideoMessageBody() {
	}

	public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
		super(videoFile);
		localThumb = thumbPath;
		this.length = length;
		this.fileLength = fileLength;
	}

	public int getLength() {
		return length;
	}

	public String getLocalThumb() {
		return localThumb;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public long getVideoFileLength() {
		return fileLength;
	}

	void write(JSONObject o) throws JSONException {
		super.write(o);
		o.put("localThumb", localThumb).put("thumb", thumbnailUrl).put("length", length).put("fileLength", fileLength);
	}

	void read(JSONObject o) {
		super.read(o);
		localThumb = o.optString("localThumb", null);
		thumbnailUrl = o.optString("thumb", null);
		length = o.optInt("length");
		fileLength = o.optLong("fileLength");
	}
}
