/*
 * Runs when the user confirms a delete. It closes the dialog, shows a loading dialog, and posts a
 * delete-call request to the server for the current user. DeleteCallHandler then updates the list
 * and closes the loading dialog.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;

import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.CallDetail;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

final class DeleteConfirmListener implements View.OnClickListener {
	final CallRecordLongClickListener owner;
	private final Dialog dialog;
	private final CallDetail detail;

	DeleteConfirmListener(CallRecordLongClickListener owner,
			Dialog dialog, CallDetail detail) {
		super();
		this.owner = owner;
		this.dialog = dialog;
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		// The confirmation dialog is closed first, so it disappears even when no request is sent.
		dialog.dismiss();
		CallDetailController controller = owner.owner;
		UserInfo info = MobileApplication.getInstance().getUserManager().getUserInfo(false);
		// With an empty uid nothing else happens: no loading dialog is shown and no request goes
		// out.
		if (!"".equals(info.getUid())) {
			LoadingDialog progressDialog = new LoadingDialog(controller.context);
			progressDialog.setMessage("数据删除中!");
			progressDialog.show();

			// 删除通话记录
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
			Map<String, String> params = new HashMap<String, String>();
			Map<String, Object> fields = new HashMap<String, Object>();
			// The action selectors and the user id go into params, while the call id goes into
			// fields as a string; both maps are passed to MyRequestParams2 along with the URL.
			params.put("ac", "call");
			params.put("op", "delcallrecord");
			params.put("lbuid", info.getUid());
			fields.put("callid", String.valueOf(detail.callid));
			MyRequestParams2 requestParams = new MyRequestParams2(url, params, fields);
			HttpUtils2.sendPostRequest(url.toString(), requestParams,
					new DeleteCallHandler(controller, detail, progressDialog));
		}
	}

}
