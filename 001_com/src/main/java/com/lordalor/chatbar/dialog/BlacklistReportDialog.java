/*
 * Dialog where the user types a reason and reports another user to the server. onCreate inflates
 * the layout, sizes the window and wires the cancel and confirm views to onClick. Confirm
 * validates the text and posts it through HttpUtils2. ReportRequestListener then handles the
 * reply, shows the result and closes this dialog.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public final class BlacklistReportDialog extends Dialog implements
		View.OnClickListener {
	private EditText reasonInput;
	private TextView cancelView;
	private TextView confirmView;
	private TextView tipView;

	private UserInfo reportedUser;
	/**
	 * Must be a BaseActivity, because ReportRequestListener casts it to show and hide the waiting
	 * indicator, and to Activity for the login check.
	 */
	Context context;

	public BlacklistReportDialog(Context context, UserInfo reportedUser) {
		super(context, R.style.Dialog);
		this.context = context;
		this.reportedUser = reportedUser;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_blacklist_clear:
			dismiss();
			break;
		case R.id.tv_blacklist_isok:
			// Input is trimmed first, and anything under two characters (including empty) only
			// shows a toast and sends nothing; for example "a" is rejected and " ab " is sent as
			// "ab".
			if (("".equals(this.reasonInput.getText().toString().trim()))
					|| (this.reasonInput.getText().toString().trim().length() < 2)) {
				ToastUtils.showToast(context, "举报少于两个字", Toast.LENGTH_SHORT);
			} else {
				String reason = this.reasonInput.getText().toString().trim();
				StringBuffer url = new StringBuffer();
				// The endpoint is the server address with the report script appended. params and
				// bodyParams are passed separately to MyRequestParams2.
				url.append(MobileApplication.getInstance().serverAddress
						+ "chatbar_cp.php");
				Map<String, String> params = new HashMap();
				Map<String, Object> bodyParams = new HashMap();
				// ac, op, the reporter's uid (lbuid), the reported uid and idtype go in params,
				// while the reason and the reportsubmit flag go in bodyParams.
				params.put("ac", "common");
				params.put("op", "report");
				params.put("lbuid",
						MobileApplication.getInstance().getPrefsHelper()
								.getUserInfo(false).getUid());
				params.put("id", this.reportedUser.getUid());
				params.put("idtype", "ccid");
				bodyParams.put("reason", reason);
				bodyParams.put("reportsubmit", "1");
				MyRequestParams2 paramss = new MyRequestParams2(url, params,
						bodyParams);
				HttpUtils2.sendPostRequest(url.toString(), paramss,
						new ReportRequestListener(this));
			}
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist_dialog_view);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog width is 90% of the stored window width, truncated, so 1080 gives 972.
		params.width = ((int) (0.9D * MobileApplication.getInstance()
				.getPrefsHelper().getWindowWidth()));
		window.setAttributes(params);
		this.reasonInput = ((EditText) findViewById(R.id.et_blacklist));
		this.cancelView = ((TextView) findViewById(R.id.tv_blacklist_clear));
		this.confirmView = ((TextView) findViewById(R.id.tv_blacklist_isok));
		this.tipView = ((TextView) findViewById(R.id.tv_chat_tishi));
		// This dialog does not use the tip text, so it is hidden.
		this.tipView.setVisibility(View.GONE);
		this.cancelView.setOnClickListener(this);
		this.confirmView.setOnClickListener(this);
	}
}
