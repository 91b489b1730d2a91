/*
 * An xUtils callback that reports to an optional RecordCallback in the same way as
 * FileResultCallBack, but passes successful results on to subclasses. The response body, turned
 * into text, is parsed as a ResultEntity. A ret of 1 dismisses the view and then calls onResult.
 * Any other ret, or a parse failure, shows a failure message with the code and description.
 * Transport failures are logged and shown as a string resource.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.weight.RecordCallback;

public abstract class ResultCallBack<T> extends RequestCallBack<T> {
	protected RecordCallback loadingView;

	/**
	 * Called only when the parsed ret is 1, after the loading view, if any, has been cancelled.
	 */
	public abstract void onResult(ResultEntity result);

	/**
	 * With this constructor loadingView stays null and every view update is skipped, unless a
	 * subclass assigns it.
	 */
	public ResultCallBack() {
	}

	/**
	 * Instantiates a new result call back.
	 * 
	 * @param loadingView
	 *            the loading view
	 */
	public ResultCallBack(RecordCallback loadingView) {
		this.loadingView = loadingView;
	}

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
			loadingView.onDuration("正在处理,请稍后...", total, current);
		}
	}

	@Override
	public void onStart() {
		if (loadingView != null) {
			loadingView.onStart();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseInfo<T> responseInfo) {
		// Stays the HTTP status if parsing throws. A parsed non-1 result replaces it with the
		// server's error_code.
		int error_code = responseInfo.statusCode;
		String msg = null;
		try {
			ResultEntity result = JsonUtil.fromJson(""
					+ responseInfo.result, ResultEntity.class);
			if (result.ret == 1) {
				if (loadingView != null) {
					loadingView.onCancel();
				}
				onResult(result);
				return;
			}else {
				error_code = result.error_code;
				msg = result.msg;
			}
		} catch (Exception e) {
			// An exception thrown by onResult also lands here and is reported as bad data, even
			// though ret was 1.
			msg = "返回数据有误";
			LogUtils.e("create order error", e);
		}
		if (loadingView != null) {
			loadingView.onComplete("获取数据失败,错误码:" + error_code + ",描述:" + msg);
		}
	}
}
