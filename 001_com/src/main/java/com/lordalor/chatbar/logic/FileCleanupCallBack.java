/*
 * Wraps an xUtils RequestCallBack so that a temporary file is deleted once the request ends,
 * whether by cancel, failure or success, before the wrapped callback is told. Start and progress
 * events are forwarded unchanged. Both the file and the wrapped callback may be null, and each is
 * checked before use.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class FileCleanupCallBack extends RequestCallBack<String> {
	private final File tempFile;
	private final RequestCallBack callBack;

	FileCleanupCallBack(RequestCallBack callback, File temp) {
		callBack = callback;
		tempFile = temp;
	}


	@Override
	public final void onCancelled() {
		if (tempFile != null && tempFile.exists()) {
			tempFile.delete();
		}

		if (callBack != null) {
			callBack.onCancelled();
		}
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		if (tempFile != null && tempFile.exists()) {
			tempFile.delete();
		}

		if (callBack != null) {
			callBack.onFailure(error, msg);
		}
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
		// Progress does not touch the file, because the request is still running.
		if (callBack != null) {
			callBack.onLoading(total, current, isUploading);
		}
	}

	@Override
	public final void onStart() {
		if (callBack != null) {
			callBack.onStart();
		}
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (tempFile != null && tempFile.exists()) {
			tempFile.delete();
		}

		if (callBack != null) {
			callBack.onSuccess(responseInfo);
		}
	}
}
