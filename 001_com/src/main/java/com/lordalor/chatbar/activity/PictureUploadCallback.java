/*
 * Handles the reply to one picture upload within EditMyService's submit sequence. On ret 1 it
 * swaps the item's old picid for the server's in the note's /(id)/ markers, copies the returned
 * thumb, filepath, picid and dateline into the item and calls submit again. Errors and network
 * failures dismiss the loading dialog and clear hasUnsavedChanges.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.MyServicePictureItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

final class PictureUploadCallback extends ResultResponseHandler {
	final EditMyService service;
	private final MyServicePictureItem item;
	
	PictureUploadCallback(EditMyService service, MyServicePictureItem item) {
		this.service = service;
		this.item = item;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		service.hasUnsavedChanges = false;
		try {
			if (result.ret == 1) { // 处理结果。1成功，0失败
				JSONObject jsonObject = new JSONObject(result.data);

				// 重点 ：更新上传数据
				service.editedService.note = service.editedService.note
						.replaceAll("/\\(" + item.picid + "\\)/", "/("
								+ jsonObject.getString("picid") + ")/");
				item.thumb = jsonObject.getString("thumb");
				item.file = jsonObject.getString("filepath");
				item.picid = jsonObject.getString("picid");
				item.dateline = jsonObject.getString("dateline");
				// Calls submit again, so the next step starts only after this
				// response.
				service.submit();
			} else {
				ToastUtils.showToast(service.getApplication(), result.msg,
						Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			// A JSON error, such as a missing key, dismisses the dialog and ends the sequence
			// without calling submit.
			e.printStackTrace();
			service.loadingDialog.dismissSafely();
		}
		return true;
	}
	
	@Override
	public boolean onError(ResultEntity result) {
		// A non-success ret comes here, not to onSuccess: submit stops, so the dialog goes.
		service.loadingDialog.dismissSafely();
		service.hasUnsavedChanges = false;
		return super.onError(result);
	}
	
	@Override
	public void onFailure(Throwable error) {
		service.loadingDialog.dismissSafely();
		service.hasUnsavedChanges = false;
		ToastUtils.showToastRes(service.getApplication(), R.string.unknown_host);
	}
}
