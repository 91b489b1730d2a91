// Local replacement of the chat SDK: the chat service's own side of accounts (its server calls), through which the app's web server
// tells an account that it logged in on another device. It acts on the chat SDK started in this JVM (EMGroupAdmin.running()).
package com.easemob.chat;

public final class EMAccountAdmin {
	private EMAccountAdmin() {
	}

	/** The account logged in elsewhere: when it is signed in here, its connection listeners hear the conflict code (-1014). */
	public static void loggedInElsewhere(String user) {
		EMChatManager.getInstance().conflict(user);
	}
}
