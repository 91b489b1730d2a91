/*
 * Handles the response to saving an EditMyService edit. Every path clears hasUnsavedChanges; ret 1
 * also clears infoChanged and calls submit to move to the next step, while any other ret reaching
 * onSuccess toasts the server message. The error and network-failure paths dismiss the loading
 * dialog, and a network failure shows the unknown-host text.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class EditServiceCallback extends ResultResponseHandler {
	final EditMyService service;
	
	EditServiceCallback(EditMyService service) {
		this.service = service;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		service.hasUnsavedChanges = false;
		try {
			if (result.ret == 1) { // 处理结果。1成功，0失败
				service.infoChanged = false;

				// 保存成功后，进入下一步操作
				service.submit();

			} else {
				ToastUtils.showToast(service.getApplication(), result.msg,
						Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public boolean onError(ResultEntity result) {
		// submit stops here: the dialog an earlier upload step showed goes too.
		service.loadingDialog.dismissSafely();
		service.hasUnsavedChanges = false;
		return super.onError(result);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		service.loadingDialog.dismissSafely();
		service.hasUnsavedChanges = false;
		ToastUtils.showToastRes(service.getApplicationContext(), R.string.unknown_host);
	}
}
