/*
 * Handles a group request's reply on the edit screen. Success rebuilds groupEntity from the
 * result, shows it and starts a background thread that fills emGroup. Errors toast the server
 * message, network failures the unknown-host text, and onFinish hides the loading view.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class GroupSaveCallback extends ResultResponseHandler {
	final EditGroudActivity activity;

	GroupSaveCallback(EditGroudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		activity.groupEntity = GroupEnttiy.createInstance(result);
		activity.showGroupInfo();
		// Started after groupEntity is replaced, because GroupSyncRunnable2 reads its hxgroupid.
		new Thread(new GroupSyncRunnable2(this)).start();
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtils.showToastRes(activity.getApplicationContext(),
				R.string.unknown_host);
	}
}
