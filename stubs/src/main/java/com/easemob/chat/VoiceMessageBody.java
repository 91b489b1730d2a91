// Local replacement of the chat SDK: body of a voice message.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	int length;

	VoiceMessageBody() {
	}

	public VoiceMessageBody(File file, int length) {
		super(file);
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	void write(JSONObject o) throws JSONException {
		super.write(o);
		o.put("length", length);
	}

	void read(JSONObject o) {
		super.read(o);
		length = o.optInt("length");
	}
}
