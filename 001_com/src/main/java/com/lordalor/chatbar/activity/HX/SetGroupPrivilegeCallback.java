/*
 * Handles the server reply to the group privilege request. It takes the single privilege out of
 * the reply's list and hands it to the activity's privilegeHandler. The loading bar is hidden
 * after success and after failure. A parse error is only printed, and no privilege is sent.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

import com.lordalor.chatbar.entity.Privilege;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import org.json.JSONObject;

// 将服务器返回的群权限重新取出,显示给用户
final class SetGroupPrivilegeCallback extends ResultResponseHandler {
	final SetGroupPrivilegeActivity activity;

	SetGroupPrivilegeCallback(SetGroupPrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		if (result.data != null) {
			try {
				JSONObject object = new JSONObject(result.data);
				String listJson = object.getString("list");
				// The list is read as text and its first and last characters, the brackets, are
				// cut off. For example, "[{"a":1}]" becomes "{"a":1}". Only a one-item list gives
				// a single object here, and "[]" gives an empty string.
				String privilegeJson = listJson.substring(1, listJson.length() - 1);
				Privilege privilege = JsonUtil.fromJson(privilegeJson, Privilege.class);
				// The privilege reaches the activity through privilegeHandler as message 34083, posted
				// 500 ms later.
				Message msg = activity.privilegeHandler.obtainMessage();
				msg.what = 34083;
				msg.obj = privilege;
				activity.privilegeHandler.sendMessageDelayed(msg, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.loadingProgressBar.setVisibility(View.GONE);
		return true;
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		activity.loadingProgressBar.setVisibility(View.GONE);
	}

}
