package com.lordalor.chatbar.util;

import java.io.File;

import org.json.JSONObject;

final class UploadCompleteListener implements com.b.a.b.h {
	private final File file;
	private final UploadCallback callback;

	UploadCompleteListener(final UploadCallback uploadCallback, final File f) {
		callback = uploadCallback;
		file = f;
	}

	@Override
	public final void complete(final String key, com.b.a.a.f info,
			final JSONObject response) {
		if (info.a()) {
			callback.onUploadSuccess(file, key);
		} else {
			callback.onUploadFailed();
		}
	}
}
