/*
 * Base xUtils callback for string responses that reports progress and outcome to an optional
 * RecordCallback and deletes a temporary file when the request ends. Subclasses set loadingView
 * and cacheFile. When loadingView is null, the callbacks only log and clean up.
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

import java.io.File;

public abstract class OrderRequestCallback extends RequestCallBack<String> {

	protected RecordCallback loadingView;
	/**
	 * When set, this file is deleted on both success and failure if it still exists.
	 */
	File cacheFile;


	@Override
	public void onFailure(HttpException error, String msg) {
		if (cacheFile != null && cacheFile.exists())
			cacheFile.delete();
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

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (cacheFile != null && cacheFile.exists())
			cacheFile.delete();
		// The HTTP status code is kept as the reported code only when parsing fails. Otherwise the
		// server's error_code replaces it.
		int errorCode = responseInfo.statusCode;
		String msg;
		try {
			ResultEntity entity = JsonUtil.fromJson(responseInfo.result, ResultEntity.class);
			// A ret of 1 counts as success, and the view only receives onCancel.
			if (entity.ret == 1) {// 成功
				if (loadingView != null) {
					loadingView.onCancel();
				}
				return;
			} else {
				errorCode = entity.error_code;
				msg = entity.msg;
			}
		} catch (Exception e) {
			// A parse error, or a null entity that makes entity.ret throw, ends here with a fixed
			// message.
			msg = "返回数据有误";
			LogUtils.e("create order error", e);
		}
		if (loadingView != null) {
			loadingView.onComplete("获取数据失败,错误码:" + errorCode + ",描述:" + msg);
		}
	}

}
