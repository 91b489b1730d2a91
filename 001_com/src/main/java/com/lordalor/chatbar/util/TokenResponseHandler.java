package com.lordalor.chatbar.util;

import android.text.TextUtils;

import java.io.File;

import org.apache.http.Header;

final class TokenResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private final UploadCallback callback;
	private final File file;

	TokenResponseHandler(final UploadCallback cb, final File f) {
		callback = cb;
		file = f;
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		callback.onUploadFailed();
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		String token = new String(responseBody);
		if (TextUtils.isEmpty(token)) {
			callback.onUploadFailed();
		} else {
			ImageUtils.cachedToken = token;
			ImageUtils.uploadFileWithToken(file, ImageUtils.cachedToken, callback);
		}
	}
}
