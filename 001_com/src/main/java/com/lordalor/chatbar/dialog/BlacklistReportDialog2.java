/*
 * Collects a reason for reporting a user and posts it to the server. onClick checks the text,
 * shows a LoadingDialog and sends the request. ReportRequestCallback then closes the loading
 * dialog, toasts the outcome, dismisses this dialog and, on success, notifies the optional
 * listener. The report targets the entry in spaceId when it is nonzero, and the user's uid
 * otherwise.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public final class BlacklistReportDialog2 extends Dialog implements OnClickListener {

	private TextView tipView;
	private TextView clearButton;
	private TextView confirmButton;
	private EditText reasonInput;
	Context context;
	/**
	 * Optional; set by the caller and called by ReportRequestCallback only when the server accepts
	 * the report.
	 */
	public ReportListener listener;
	private UserInfo user;
	/**
	 * Zero means the user is reported. A nonzero value reports that entry instead and hides the
	 * tip view.
	 */
	private int spaceId;

	public BlacklistReportDialog2(Context context, UserInfo user) {
		super(context, R.style.Dialog);
		this.context = context;
		this.user = user;
		spaceId = 0;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_blacklist_clear:
			dismiss();
			break;
		case R.id.tv_blacklist_isok:
			// The trimmed reason needs at least 4 characters, e.g. "ab c" passes and " abc " does
			// not; short input leaves the dialog open.
			if ("".equals(reasonInput.getText().toString().trim())
					|| reasonInput.getText().toString().trim().length() < 4) {
				ToastUtils.showToast(context, "举报少于4个字", Toast.LENGTH_SHORT);
			 
			} else {
				String reason = reasonInput.getText().toString().trim();
				final LoadingDialog dialog = new LoadingDialog(context);
				dialog.onStart();
				StringBuffer urlStr = new StringBuffer();
				urlStr.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");

				Map<String, String> query = new HashMap<String, String>();
				Map<String, Object> form = new HashMap<String, Object>();
				query.put("ac", "common");
				query.put("op", "report");
				// lbuid is the reporting user, taken from the stored login info.
				query.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
				if (spaceId != 0) {
					query.put("id", spaceId + "");
					query.put("idtype", "spaceserid");
				} else {
					query.put("id", user.getUid());
					query.put("idtype", "uid");
				}
				form.put("reason", reason);
				form.put("reportsubmit", "1");
				MyRequestParams2 params = new MyRequestParams2(urlStr, query, form);
				HttpUtils2.sendPostRequest(urlStr.toString(), params, new ReportRequestCallback(this, dialog));
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist_dialog_view);
		Window win = getWindow();
		WindowManager.LayoutParams windowLP = win.getAttributes();
		// Width is 90% of the stored window width.
		windowLP.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9);
		win.setAttributes(windowLP);
		reasonInput = (EditText) findViewById(R.id.et_blacklist);
		clearButton = (TextView) findViewById(R.id.tv_blacklist_clear);
		confirmButton = (TextView) findViewById(R.id.tv_blacklist_isok);
		if (spaceId != 0) {
			tipView = (TextView) findViewById(R.id.tv_chat_tishi);
			tipView.setVisibility(View.GONE);
		}
		clearButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

	}

}
