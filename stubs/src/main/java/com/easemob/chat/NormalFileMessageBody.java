// Local replacement of the chat SDK: body of a file message.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
	long fileSize;

	NormalFileMessageBody() {
	}

	public NormalFileMessageBody(File file) {
		super(file);
		fileSize = file.length();
	}

	public long getFileSize() {
		return fileSize;
	}

	void write(JSONObject o) throws JSONException {
		super.write(o);
		o.put("size", fileSize);
	}

	void read(JSONObject o) {
		super.read(o);
		fileSize = o.optLong("size");
	}
}
