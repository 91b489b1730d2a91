/*
 * Dialog that lets the user report either another user or a service entry by posting a written
 * reason to the server. Tapping submit first checks the reason's length locally. AddBackList then
 * sends the request while a progress dialog runs. The response handler shows the outcome, closes
 * the dialog, and on success notifies the optional CallBack. A nonzero isServiceId changes both
 * the hint that is shown and the kind of id that is reported.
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
import com.lordalor.chatbar.activity.ProgressDialog;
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

public class BacklistDialog extends Dialog implements View.OnClickListener {
	private EditText et;
	private TextView tv_clear, tv_submit, tv_chat_tishi;
	private UserInfo userinfo;
	private Context ct;
	/**
	 * Zero means the report targets userinfo's uid; any other value is sent as the reported id.
	 */
	private int isServiceId;
	private CallBack mCallBack;

	public BacklistDialog(Context context, UserInfo user, int isserviceid) {
		super(context, R.style.Dialog);
		this.ct = context;
		this.userinfo = user;
		this.isServiceId = isserviceid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.blacklist_dialog_view);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The width is 90% of the value from getSpUtil().getWindow(); for example, 1080 gives 972.
		p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9);
		dialogWindow.setAttributes(p);
		et = (EditText) this.findViewById(R.id.et_blacklist);
		tv_clear = (TextView) this.findViewById(R.id.tv_blacklist_clear);
		tv_submit = (TextView) this.findViewById(R.id.tv_blacklist_isok);
		// The hint view is looked up and hidden only when reporting a service entry.
		if (isServiceId != 0) {
			tv_chat_tishi = (TextView) this.findViewById(R.id.tv_chat_tishi);
			tv_chat_tishi.setVisibility(View.GONE);
		}
		tv_clear.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_blacklist_clear:
			dismiss();
			break;
		case R.id.tv_blacklist_isok:
			// The trimmed reason needs at least four characters; "abc", or three letters with
			// spaces around them, gets the toast instead of a request.
			if (!"".equals(et.getText().toString().trim())
					&& et.getText().toString().trim().length() >= 4) {
				AddBackList(et.getText().toString().trim());
			} else {
				ToastUtils.showShort(ct, "举报少于4个字");
			}
			break;
		}
	}

	/**
	 * 提交举报
	 * 
	 * @param et 举报理由
	 */
	private void AddBackList(String et) {
		final ProgressDialog pd = new ProgressDialog(ct);
		 pd.show();
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().getmServerAddress())
				.append("chatbar_cp.php");
		Map<String, String> getmap = new HashMap<String, String>();
		Map<String, Object> postMap = new HashMap<String, Object>();
		getmap.put("ac", "common");
		getmap.put("op", "report");
		// lbuid is the uid from the stored user info.
		getmap.put("lbuid", MobileApplication.getInstance().getSpUtil()
				.getUserInfo().getUid());
		// Service reports send the numeric id with idtype spaceserid; user reports send the
		// target's uid with idtype uid.
		if (isServiceId != 0) {
	        getmap.put("id", isServiceId + "");
	        getmap.put("idtype", "spaceserid");
		} else {
			getmap.put("id", userinfo.getUid());
			getmap.put("idtype", "uid");
		}
        postMap.put("reason", et);
        postMap.put("reportsubmit", "1");
        RequestParams rp = new MyRequestParams2(sb, getmap, postMap);
		HttpUtil.post(sb.toString(), rp, new BaseAsyncHttpResponseHandler() {

			@Override
			public boolean onSuccess(ResultEntity re) {
				return true;
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					ResultEntity resultEntity = JsonUtil.parseObject(content,
							ResultEntity.class);
					// ct is cast to Activity here, so the dialog must be built with an Activity
					// context. If BackLogin returns true, the handler stops before either dismiss.
					if (MobileApplication.getInstance().BackLogin((Activity)ct, resultEntity.error_code)) return;  
					if (resultEntity.ret == 1) {
						Toast.makeText(ct, "感谢的您检举!", Toast.LENGTH_SHORT)
								.show();
						BacklistDialog.this.dismiss();
						if (mCallBack != null) {
							mCallBack.onSuccess();
						}
					} else {
						Toast.makeText(ct, resultEntity.msg, Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ct, "举报错误", Toast.LENGTH_SHORT).show();
				}
				// Reached after success, a server error or a parse failure, so the dialog closes
				// in each of those cases.
				BacklistDialog.this.dismiss();
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the progress dialog shown at the start of AddBackList.
				pd.dismiss();
			}
		});
	}

	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	public interface CallBack {
		public void onSuccess();
	}
}
