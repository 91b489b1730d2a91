// Local replacement of the chat SDK: body of a command message (an action name, not shown in chats).
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdMessageBody extends MessageBody {
	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	void write(JSONObject o) throws JSONException {
		o.put("action", action);
	}

	void read(JSONObject o) {
		action = o.optString("action");
	}
}
