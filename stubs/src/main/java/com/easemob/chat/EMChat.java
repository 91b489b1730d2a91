// Local replacement of the chat SDK: entry point; keeps the app context and opens the local store.
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context context;
	private LocalStore store;
	boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		if (app == this.context)
			return;
		this.context = app;
		store = new LocalStore(this.context);
		stubserver.StubServer.chatLink = new ServerGroupLink(store);
		EMChatManager.getInstance().restoreSession();
	}

	public void setDebugMode(boolean debug) {
		EMLog.debugMode = debug;
	}

	public void setAppInited() {
		appInited = true;
	}

	public Context getAppContext() {
		return context;
	}

	LocalStore store() {
		if (store == null)
			throw new IllegalStateException("EMChat.init was not called");
		return store;
	}
}
