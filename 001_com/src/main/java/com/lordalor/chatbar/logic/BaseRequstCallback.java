/*
 * Base xUtils callback that shows an optional loading view while a request runs and turns the
 * server's reply into a ResultEntity. A reply whose ret is 1 closes the view and goes to the
 * subclass's onSuccess(ResultEntity). Any other ret, or text that fails to parse, leaves the view
 * up with an error message holding the code and text. Network failures show a fixed string
 * resource, and every use of the view first checks it for null.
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

public abstract class BaseRequstCallback<T> extends RequestCallBack<T> {

	protected ILoadingViewListener waitingLayout;

	public BaseRequstCallback(ILoadingViewListener wl) {
		this.waitingLayout = wl;
	}
	
	public BaseRequstCallback() {
	}
	
	public void setLoadingView(ILoadingViewListener wl) {
		waitingLayout = wl;
	}


	@Override
	public void onStart() {
		if (waitingLayout != null) {
			waitingLayout.show();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (waitingLayout != null) {
			waitingLayout.publishProgress("正在处理,请稍后...", total, current);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<T> responseInfo) {
		// Starts as the HTTP status and is replaced by error_code when the server answers with a
		// ret other than 1.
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


	@Override
	public void onFailure(HttpException error, String msg) {

		LogUtils.e("http request error", error); 
		if (waitingLayout != null) {
				waitingLayout.publishMessage(R.string.request_server_error);
		}
	
	}

	
}
