/*
 * A base xUtils string callback that mirrors a request's lifecycle on an optional loading view and
 * deletes an optional cache file once the request ends. Responses are parsed as a ResultEntity.
 * Only ret == 1 reaches the subclass's abstract onSuccess(ResultEntity). Other results, parse
 * errors and transport failures become a message on the loading view.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.weight.ILoadingViewListener;

import java.io.File;

public abstract class RequstCallbackCacheImage extends RequestCallBack<String> {

	/**
	 * Optional, set by the constructor or setLoadingView; every use checks for null, so a callback
	 * without a view just skips UI updates.
	 */
	protected ILoadingViewListener waitingLayout;
	File cacheDir;

	public RequstCallbackCacheImage(ILoadingViewListener wl) {
		this.waitingLayout = wl;
	}

	public RequstCallbackCacheImage() {

	}

	public void setLoadingView(ILoadingViewListener wl) {
		this.waitingLayout = wl;
	}
	
	public void setCacheDir(File cacheDir)
	{
		this.cacheDir = cacheDir;
	}

	@Override
	public void onStart() {
		if (waitingLayout != null)
			waitingLayout.show();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (waitingLayout != null)
			waitingLayout.publishProgress("正在处理,请稍后...", total, current);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		//删除缓存
		if(cacheDir !=null &&cacheDir.exists())
		{
			cacheDir.delete();
		}
		// code starts as the HTTP status and is replaced by the server's error_code when ret != 1.
		// If parsing throws, for example on a 200 with invalid JSON, the message shows code 200
		// with the bad-data text.
		int code = responseInfo.statusCode;
		String msg;
		try {
			ResultEntity  re = JsonUtil.parseObject(responseInfo.result,ResultEntity.class);
			if (re.ret == 1) {
				// The view is dismissed only here; on every failure path it stays up and shows the
				// error message instead.
				if (waitingLayout != null)
					waitingLayout.dissmis();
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
		if (waitingLayout != null)
			waitingLayout.publishMessage("获取数据失败,错误码:" + code + ",描述:" + msg);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		//失败删除缓存
		if(cacheDir !=null &&cacheDir.exists())
		{
			cacheDir.delete();
		}
		LogUtils.e("http request error", error);
		if (waitingLayout != null)
			waitingLayout.publishMessage(R.string.request_server_error);
	}

	/**
	 * Called only after a parsed ret == 1 and after the loading view has been dismissed.
	 */
	public abstract void onSuccess(ResultEntity re);
}
