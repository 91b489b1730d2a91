/*
 * Collects a free-text reason in a dialog and posts it to the server as a report about one user.
 * onCreate sizes the window and wires two buttons to onClick. The submit branch checks the trimmed
 * text and passes it to AddBackList, which builds a query map and a form map and sends them with
 * HttpUtil.post. The response handler shows the hosting activity's loading indicator around the
 * request and casts the context to BaseActivity and Activity, so the context must be such an
 * activity.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ReportDialog extends Dialog implements View.OnClickListener {

	private Context ct;
	private EditText et;
	private TextView tv_clear, tv_submit;

	/** The user being reported */
	private UserInfo userinfo;
	private TextView tv_chat_tishi;

	public ReportDialog(Context context, UserInfo userinfo) {
		super(context, R.style.Dialog);
		ct = context;

		this.userinfo = userinfo;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist_dialog_view);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // current dialog window attributes
		// The width is the stored window width times 0.9, truncated to int; for example, a stored
		// width of 1080 gives 972.
		p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9); // 90% of the screen width
		dialogWindow.setAttributes(p);

		et = (EditText) findViewById(R.id.et_blacklist);
		tv_clear = (TextView) findViewById(R.id.tv_blacklist_clear);
		tv_submit = (TextView) findViewById(R.id.tv_blacklist_isok);

		tv_chat_tishi = (TextView) findViewById(R.id.tv_chat_tishi);
		// The hint view in this layout has no use in a report, so it is hidden.
		tv_chat_tishi.setVisibility(View.GONE);

		tv_clear.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_blacklist_clear:
			dismiss();
			break;
		case R.id.tv_blacklist_isok:
			// Both conditions test the trimmed text. Anything shorter than two characters, such as
			// "a" or only spaces, gets a short toast and leaves the dialog open.
			if ("".equals(et.getText().toString().trim())
					|| et.getText().toString().trim().length() < 2) {
				ToastUtils.showShort(ct, "\u4e3e\u62a5\u5c11\u4e8e\u4e24\u4e2a\u5b57");
			} else {
				// Only the trimmed text is sent, so leading and trailing whitespace never reaches
				// the request.
				AddBackList(et.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Submits a report about the user with the given reason.
	 */
	private void AddBackList(String et) {
		StringBuffer sb = new StringBuffer();
		// The endpoint is the configured server address with chatbar_cp.php appended; the same
		// StringBuffer is also handed to MyRequestParams2.
		sb.append(MobileApplication.getInstance().getmServerAddress())
				.append("chatbar_cp.php");
		Map<String, String> getmap = new HashMap<String, String>();
		Map<String, Object> postMap = new HashMap<String, Object>();
		// The query map carries the action, the reporter's uid from stored user info and the
		// reported user's uid; the form map carries the reason and a submit flag.
		getmap.put("ac", "common");
		getmap.put("op", "report");
		getmap.put("lbuid", MobileApplication.getInstance().getSpUtil()
				.getUserInfo().getUid());
		getmap.put("id", userinfo.getUid());
		getmap.put("idtype", "ccid");
		postMap.put("reason", et);
		postMap.put("reportsubmit", "1");
		RequestParams rp = new MyRequestParams2(sb, getmap, postMap);

		HttpUtil.post(sb.toString(), rp, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println("content:" + content);
				try {
					ResultEntity resultEntity = JsonUtil.parseObject(content,
							ResultEntity.class);
					// When BackLogin returns true for the returned error code, the handler returns
					// before ret is checked, but the finally block still runs.
					if (MobileApplication.getInstance().BackLogin(
							(Activity) ct, resultEntity.error_code)) {
						return;
					}
					// A ret of 1 is treated as success and shows a fixed toast; any other value
					// shows the server's msg text.
					if (resultEntity.ret == 1) {
						Toast.makeText(ct, "\u611f\u8c22\u7684\u60a8\u68c0\u4e3e!", Toast.LENGTH_SHORT).show();
						dismiss();
					} else {
						Toast.makeText(ct, resultEntity.msg, Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					// A JSON parse failure prints the stack trace and shows a fixed toast instead
					// of a server message.
					e.printStackTrace();
					ToastUtils.showToast(ct, "\u4e3e\u62a5\u5931\u8d25", Toast.LENGTH_SHORT);
				} finally {
					// Because this is in finally, the dialog closes after every response that
					// reaches this method, whatever the outcome.
					dismiss();
				}
			}

			@Override
			public boolean onSuccess(ResultEntity result) {
				// This overload does nothing and returns false; the string overload above does all
				// the handling.
				return false;
			}

			@Override
			public void onStart() {
				((BaseActivity) ct).showLoading();
			}

			@Override
			public void onFinish() {
				// hideLoading pairs with showLoading in onStart, so the indicator is removed once
				// the request ends, whether it succeeded or failed.
				super.onFinish();
				((BaseActivity) ct).hideLoading();
			}

		});
	}

}
