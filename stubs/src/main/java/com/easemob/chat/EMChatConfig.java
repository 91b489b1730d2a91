// Local replacement of the chat SDK: app key and the folder that stands for the file server.
package com.easemob.chat;

import android.content.Context;

import java.io.File;

public class EMChatConfig {
	private static final EMChatConfig instance = new EMChatConfig();
	public String APPKEY = "local#chatbar";

	public static EMChatConfig getInstance() {
		return instance;
	}

	/** Folder where sent attachments are kept; their remote URLs point into it. */
	public String getStorageUrl() {
		Context context = EMChat.getInstance().getAppContext();
		File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir(), "chatstore");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
