// Local replacement of the chat SDK: listener of chat events (new message, acks, offline batch).
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
