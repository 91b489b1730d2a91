// Local replacement of the chat SDK: body of an image message.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	String thumbnailUrl;

	ImageMessageBody() {
	}

	public ImageMessageBody(File file) {
		super(file);
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	void write(JSONObject o) throws JSONException {
		super.write(o);
		o.put("thumb", thumbnailUrl);
	}

	void read(JSONObject o) {
		super.read(o);
		thumbnailUrl = o.optString("thumb", null);
	}
}
