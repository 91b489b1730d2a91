// Local replacement of the chat SDK: the app's folders for chat images, voice, video and files of the signed-in account.
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.io.File;

public class PathUtil {
	private static final PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	public static File dir(String user, String kind) {
		Context context = EMChat.getInstance().getAppContext();
		File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getExternalFilesDir(null);
		if (base == null)
			base = context.getFilesDir();
		File dir = new File(base, "chat/" + (user == null ? "_" : user) + "/" + kind);
		dir.mkdirs();
		return dir;
	}

	private File dir(String kind) {
		return dir(EMChatManager.getInstance().getCurrentUser(), kind);
	}

	public File getImagePath() {
		return dir("image");
	}

	public File getVoicePath() {
		return dir("voice");
	}

	public File getVideoPath() {
		return dir("video");
	}

	public File getFilePath() {
		return dir("file");
	}
}
