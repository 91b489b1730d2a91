// Local replacement of the chat SDK: body of a text message.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageBody extends MessageBody {
	String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	void write(JSONObject o) throws JSONException {
		o.put("message", message);
	}

	void read(JSONObject o) {
		message = o.optString("message");
	}
}
