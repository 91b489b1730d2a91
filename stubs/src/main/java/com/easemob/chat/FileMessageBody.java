// Local replacement of the chat SDK: body of a message with an attachment (local file, stored copy, download callback).
package com.easemob.chat;

import com.easemob.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
	String fileName, localUrl, remoteUrl, secret;
	EMCallBack downloadCallback;

	FileMessageBody() {
	}

	FileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	public void setDownloadCallback(EMCallBack callback) {
		downloadCallback = callback;
	}

	void write(JSONObject o) throws JSONException {
		o.put("fileName", fileName).put("localUrl", localUrl).put("remoteUrl", remoteUrl).put("secret", secret);
	}

	void read(JSONObject o) {
		fileName = o.optString("fileName", null);
		localUrl = o.optString("localUrl", null);
		remoteUrl = o.optString("remoteUrl", null);
		secret = o.optString("secret", null);
	}
}
