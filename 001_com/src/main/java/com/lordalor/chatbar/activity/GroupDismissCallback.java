/*
 * Handles the server's answer to dismissing a group, reaching the edit activity through its
 * GroupDismissDialog owner. Success toasts the message and finishes the activity with RESULT_OK
 * and an intent holding the group and deleted set to true. Errors toast the server message,
 * network failures the unknown-host text, and onFinish clears isSaving.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class GroupDismissCallback extends ResultResponseHandler {
	final GroupDismissDialog owner;
	
	GroupDismissCallback(GroupDismissDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFinish() {
		owner.activity.isSaving = false;
	}
	@Override
	public boolean onSuccess(ResultEntity result) {
		ToastUtils.showToast(owner.activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		Intent intent = new Intent();
		intent.putExtra("group", owner.activity.groupEntity);
		intent.putExtra("deleted", true);
		owner.activity.setResult(Activity.RESULT_OK, intent);
		owner.activity.finish();
		return true;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(owner.activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtils.showToastRes(owner.activity.getApplicationContext(),
				R.string.unknown_host);
	}
}
