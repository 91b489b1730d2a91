/*
 * Reports the stages of an xUtils file request to an optional RecordCallback: progress text while
 * loading, and a string resource on transport failure. On completion it parses the body as a
 * ResultEntity. A ret of 1 dismisses the view silently. Any other ret, or a body that cannot be
 * parsed, shows a failure message with the code and description. Each start also makes sure an
 * upload temp folder exists under the app storage directory.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.weight.RecordCallback;

import java.io.File;

public abstract class FileResultCallBack extends RequestCallBack<File> {
	protected RecordCallback loadingView;
	private File tmpDir;

	/**
	 * On failure.
	 * 
	 * @param error
	 *            the error
	 * @param msg
	 *            the msg
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("http request error", error);
		if (loadingView != null) {
			loadingView.onVolume(R.string.request_server_error);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (loadingView != null) {
			loadingView.onDuration("操作中,请稍后...", total, current);
		}
	}

	@Override
	public void onStart() {
		if (loadingView != null) {
			loadingView.onStart();
		}
		// The folder is rebuilt from MobileApplication.storageDir on every start, and mkdirs runs
		// only when the folder is missing.
		tmpDir = new File(MobileApplication.storageDir + File.separator
				+ "uploadtmp");
		if (tmpDir != null && !tmpDir.exists()) {
			tmpDir.mkdirs();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// Starts as the HTTP status, so a parse failure reports, for example, code 200 with the
		// fixed bad-data text. A parsed non-1 result replaces it with the server's error_code.
		int error_code = responseInfo.statusCode;
		String msg = null;
		try {
			ResultEntity result = JsonUtil.fromJson(""
					+ responseInfo.result, ResultEntity.class);
			if (result.ret == 1) {
				if (loadingView != null) {
					loadingView.onCancel();
				}
				return;
			}else {
				error_code = result.error_code;
				msg = result.msg;
			}
		} catch (Exception e) {
			// Any exception in parsing or reading the result ends up here, and the view then shows
			// the fixed bad-data description.
			msg = "返回数据有误";
			LogUtils.e("create order error", e);
		}
		if (loadingView != null) {
			loadingView.onComplete("获取数据失败,错误码:" + error_code + ",描述:" + msg);
		}
	}
}
