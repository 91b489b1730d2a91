/*
 * Parses the privilege out of the server reply for SetPrivilegeManagerActivity so that
 * SetPrivilegeManagerHandler can store it and refresh the toggles. The progress dialog is
 * dismissed on failure and on any reply with data, even when parsing throws. Parse errors are only
 * printed.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;

import com.lordalor.chatbar.entity.Privilege;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import org.json.JSONObject;

final class SetPrivilegeManagerCallback extends ResultResponseHandler {
	final SetPrivilegeManagerActivity activity;

	SetPrivilegeManagerCallback(SetPrivilegeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		if (result.data != null) {
			try {
				JSONObject object = new JSONObject(result.data);
				String listJson = object.getString("list");
				// Cuts the brackets off the one-item list. For example, "[{...}]" becomes "{...}",
				// and "[]" becomes an empty string.
				String privilegeJson = listJson.substring(1, listJson.length() - 1);
				Privilege privilege = JsonUtil.fromJson(privilegeJson, Privilege.class);
				// Message 34083 goes to privilegeHandler, 500 ms later.
				Message msg = activity.privilegeHandler.obtainMessage();
				msg.what = 34083;
				msg.obj = privilege;
				activity.privilegeHandler.sendMessageDelayed(msg, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A reply with null data leaves the dialog showing.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
		return true;
	}

}
