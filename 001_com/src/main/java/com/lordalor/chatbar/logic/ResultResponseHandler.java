/*
 * A loopj response handler that reads every body as a ResultEntity and routes it. The byte
 * callbacks turn the body into a string. The string onSuccess strips a leading byte order mark,
 * parses the JSON and branches on ret and then on error_code. Subclasses must implement
 * onSuccess(ResultEntity) and may override onError. When either returns false, or parsing fails,
 * the failure text with code and description goes to the optional RecordCallback. Error code 10002
 * is handed to the application's login redirect instead of being shown.
 */
package com.lordalor.chatbar.logic;

import org.json.JSONException;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.weight.RecordCallback;

import org.apache.http.Header;

/**
 * 返回统一格式的结果，ret＝1 成功，否则失败
 */
public abstract class ResultResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	@SuppressWarnings("rawtypes")
	protected RecordCallback waitingLayout;

	public ResultResponseHandler() {
	}

	/**
	 * Instantiates a new result call back.
	 * 
	 * @param loadingView
	 *            the loading view
	 */
	public ResultResponseHandler(@SuppressWarnings("rawtypes") RecordCallback loadingView) {
		this.waitingLayout = loadingView;
	}

	/**
	 * On error.
	 * 
	 * @param result
	 *            the result
	 * @return true, if the error was handled
	 */
	public boolean onError(ResultEntity result) {
		// By default every non-1 result counts as unhandled, so its error is shown. An override
		// returns true to dismiss the view quietly.
		return false;
	}

	/**
	 * On failure.
	 * 
	 * @param error
	 *            the error
	 * @param msg
	 *            the msg
	 */
	public void onFailure(int statusCode, Throwable error, String msg) {
		onFailure(error);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable exception) {
		// A null body becomes an empty message. In either case the string overload only forwards
		// the Throwable.
		if (error == null) {
			onFailure(statusCode, exception, new String(""));
		} else {
			onFailure(statusCode, exception, new String(error));
		}
	}

	public void onFailure(Throwable error) {
		LogUtils.e("query banlance error", error);
		showMessageInProgress(R.string.request_server_error);
	}

	@Override
	public void onStart() {
		if (waitingLayout != null) {
			waitingLayout.onStart();
		}
	}
	
	public void onSuccess(int statusCode, String content) {
		int error_code = statusCode;
		String msg = null;
		// Removes a leading U+FEFF byte order mark, which would otherwise make the JSON parse
		// fail.
		if(content.startsWith("\uFEFF")){
			content = content.substring(1);
		}
		try {
			ResultEntity result = JsonUtil.fromJson(content, ResultEntity.class);
			switch (result.ret) {
			case 1:
				// A subclass that returns false turns a ret of 1 into a shown failure that uses
				// the result's own error_code and msg.
				if (onSuccess(result)) {
					if (waitingLayout != null) {
						waitingLayout.onCancel();
					}
					return;
				}
				error_code = result.error_code;
				msg = result.msg;
				break;
			default:
				switch (result.error_code) {
				case 10002:
					// Returns without cancelling the waiting view and without showing any text.
					MobileApplication.getInstance().handleLoginRedirect(null,
							result.error_code);
					return;
				default:
					if (onError(result)) {
						if (waitingLayout != null) {
							waitingLayout.onCancel();
						}
						return;
					}
					error_code = result.error_code;
					msg = result.msg;
					break;
				}
				break;
			}
		} catch (Exception e) {
			msg = "返回数据有误";
			LogUtils.e("create order error", e);
		}
		// For example, ret 0 with error_code 3 and msg "x" shows 获取数据失败,错误码:3,描述:x.
		showMessageInProgress("获取数据失败,错误码:" + error_code + ",描述:" + msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content) {
		// A null body shows a fixed network-problem message and skips parsing.
		if (content == null) {
			showMessageInProgress("网络可能不好了,检查一下!");
		}else{
			// new String(content) decodes the body with the platform default charset.
			onSuccess(statusCode,new String(content));
		}
	}

	public abstract boolean onSuccess(ResultEntity result) throws JSONException;

	@SuppressWarnings("rawtypes")
	public void setLoadingView(RecordCallback loadingView) {
		this.waitingLayout = loadingView;
	}

	@SuppressWarnings("unchecked")
	public void showMessageInProgress(int failStringId) {
		if (waitingLayout != null) {
			waitingLayout.onVolume(failStringId);
		}
	}

	@SuppressWarnings("unchecked")
	public void showMessageInProgress(String failString) {
		if (waitingLayout != null) {
			waitingLayout.onComplete(failString);
		}
	}
}
