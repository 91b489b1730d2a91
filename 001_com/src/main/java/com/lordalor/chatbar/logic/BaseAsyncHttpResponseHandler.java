/*
 * Turns loopj HTTP replies into parsed ResultEntity objects for subclasses. Raw bytes become a
 * string, a leading BOM is removed and the JSON is parsed. ret 1 goes to onSuccess(ResultEntity),
 * and other results go to onError, except error 10002, which sends the app back to login. An
 * optional loading view is shown on start and dismissed when a hook returns true. Otherwise it is
 * given the error text, and without a loading view these messages are dropped.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.weight.ILoadingViewListener;

import org.apache.http.Header;

public abstract class BaseAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
	
	public BaseAsyncHttpResponseHandler(ILoadingViewListener loadingView) {
		this.waitingLayout = loadingView;
	}
	
	public BaseAsyncHttpResponseHandler() {
	}
	
	protected ILoadingViewListener waitingLayout;
	
	public void setLoadingView(ILoadingViewListener loadingView){
		waitingLayout = loadingView;
	}

	@Override
	public void onStart() {
		if (waitingLayout!=null) {
			waitingLayout.show();
		}
	}
	
	public void showMessageInProgress(String msg) {
		if (waitingLayout!=null) {
			waitingLayout.publishMessage(msg);
		}
	}
	
	
	public void showMessageInProgress(int msgResId) {
		if (waitingLayout!=null) {
			waitingLayout.publishMessage(msgResId);
		}
	}
	
	public abstract boolean onSuccess(ResultEntity re);
	
	public boolean onError(ResultEntity re) {
		return false;
	}
	
	/**
	 * Any exception thrown while parsing or inside a subclass hook lands in the catch. The code
	 * then stays the HTTP status, for example 200, and the message is the generic bad-data text.
	 */
	public void onSuccess(int statusCode, String content) {
		// 去掉开头的BOM
		if (content.startsWith("\uFEFF")){
			content = content.substring(1);
		}
		
		int code = statusCode;
		String msg;
		try {
			ResultEntity re = JsonUtil.parseObject(content, ResultEntity.class);
			switch (re.ret) {
				case 1:
					// 那就让子类进行特别处理
					if (onSuccess(re)) {
						if (waitingLayout!=null) {
							waitingLayout.dissmis();
						}
						return;
					}
					code = re.error_code;
					msg = re.msg;
					break;
				default:
					switch (re.error_code) {
					// 10002 is handled before onError is consulted, and the loading view is
					// neither dismissed nor updated.
					case 10002:
						MobileApplication.getInstance().BackLogin(null, 10002);
						return ;
					default:
						// 自行处理一下,看是否处理了该异常
						if (onError(re)) {
							if (waitingLayout!=null) {
								waitingLayout.dissmis();
							}
							return;
						} else {
							code = re.error_code;
							msg = re.msg;
						}
					}
					break;
			}
		} catch (Exception e) {
			msg = "返回数据有误";
			LogUtils.e("create order error", e);
		}
		showMessageInProgress("获取数据失败,错误码:" + code + ",描述:" + msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null body gets a network hint instead of being parsed. Otherwise the bytes are decoded
		// with the platform default charset.
		if (responseBody == null) {
			this.showMessageInProgress("网络可能不好了,检查一下!");
		} else {
			this.onSuccess(statusCode, new String(responseBody));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A null body becomes an empty string, so overrides of the three-argument onFailure never
		// receive null content.
		if (responseBody == null) {
			onFailure(statusCode, error, new String(""));
		} else {
			onFailure(statusCode, error, new String(responseBody));
		}
	}
	
	/**
	 * 也可以复写这个.
	 * @param statusCode
	 * @param error
	 * @param content
	 */
	public void onFailure(int statusCode, Throwable error, String content) {
		onFailure(error);
	}
	
	/**
	 * End of the failure chain by default: it logs the error and shows the server-error string on
	 * the loading view, if one is set.
	 */
	public void onFailure(Throwable error) {
		LogUtils.e("query banlance error", error);
		this.showMessageInProgress(R.string.request_server_error);
	}
}
