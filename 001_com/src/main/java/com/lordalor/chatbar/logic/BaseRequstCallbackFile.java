/*
 * Handles replies the same way as BaseRequstCallback, but for xUtils requests whose result is a
 * File. The loading view is shown on start and progress is published while loading. A ResultEntity
 * with ret 1 closes the view and reaches the subclass's onSuccess(ResultEntity); other replies or
 * parse errors show a message with the code and text. onStart also makes sure the uploadtmp folder
 * under MobileApplication.CACHE_PATH exists and keeps it for getCacheDir.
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
import com.lordalor.chatbar.weight.ILoadingViewListener;

import java.io.File;

public abstract class BaseRequstCallbackFile extends RequestCallBack<File> {

	protected ILoadingViewListener waitingLayout;
	/**
	 * Null until onStart runs, so getCacheDir returns null if called before the request starts.
	 */
	private File cacheDir;

	public BaseRequstCallbackFile(ILoadingViewListener wl) {
		this.waitingLayout = wl;
	}
	
	public BaseRequstCallbackFile() {
	}
	
	public void setLoadingView(ILoadingViewListener wl) {
		waitingLayout = wl;
	}


	@Override
	public void onStart() {
		if (waitingLayout != null) {
			waitingLayout.show();
		}
		cacheDir = new File(MobileApplication.CACHE_PATH + File.separator + "uploadtmp");
		if (cacheDir != null && !cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (waitingLayout != null) {
			waitingLayout.publishProgress("操作中,请稍后...", total, current);
		}
	}
	
	public File getCacheDir() {
		return cacheDir;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		int code = responseInfo.statusCode;
		String msg = "";
		try {
			ResultEntity re = JsonUtil.parseObject(responseInfo.result + "",
					ResultEntity.class);
			if (re.ret == 1) {
				if (waitingLayout != null) {
					waitingLayout.dissmis();
				}
				onSuccess(re);
				return;
			} else {
				code = re.error_code;
				msg = re.msg;
			}
		} catch (Exception e) {
			msg = "返回数据有误";
			LogUtils.e("create order error", e);
		}
		if (waitingLayout != null) {
			waitingLayout.publishMessage("获取数据失败,错误码:" + code +",描述:"+msg);
		}
	}
	public abstract void onSuccess(ResultEntity re);


	/**
	 * Logs the error and shows the fixed request_server_error string; the loading view, when set,
	 * stays up to show it.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {

		LogUtils.e("http request error", error); 
		if (waitingLayout != null) {
				waitingLayout.publishMessage(R.string.request_server_error);
		}
	
	}

	
}
