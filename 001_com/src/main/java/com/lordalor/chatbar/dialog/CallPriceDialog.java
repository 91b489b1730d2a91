/*
 * Shows a dialog where the user enters a per-minute call price and posts it to the server.
 * onCreate inflates the layout, sizes the window and wires both buttons to onClick. The confirm
 * branch validates the text, checks for a logged-in uid, shows a LoadingDialog and sends the
 * request. It hands both this dialog and the spinner to CallPriceCallback, which closes them.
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
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public final class CallPriceDialog extends Dialog implements View.OnClickListener {
	private TextView clearButton;
	private TextView confirmButton;
	/**
	 * Package-visible so CallPriceCallback can show toasts with it and cast it to an Activity.
	 */
	Context context;
	private EditText priceEdit;

	public CallPriceDialog(Context context) {
		super(context, R.style.Dialog);
		this.context = context;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_calls_clear:
			dismiss();
			return;
		case R.id.tv_calls_isok:
			// Empty text shows a toast and sends nothing; zero or negative values are rejected
			// just below.
			String price = priceEdit.getText().toString().trim();
			if( "".equals(price)){
				ToastUtils.showToast(context, "价格为空", Toast.LENGTH_SHORT);
			}else{
				int cost = Integer.parseInt(price);
				if(cost<=0){
					ToastUtils.showToast(context, "价格不能低于1元/分钟", Toast.LENGTH_SHORT);
					return;
				}
				// The entered number is multiplied by ten before sending, e.g. 5 becomes the
				// string "50".
				String callprice = cost*10  +"";
				UserInfo info = MobileApplication.getInstance()
						.getPrefsHelper().getUserInfo(false);
				// An empty uid means no login: the user is told to log in and the dialog closes
				// without a request.
				if ("".equals(info.getUid())) {
					ToastUtils.showToast(context, "请登录!", Toast.LENGTH_SHORT);
					dismiss();
				}else{
				
				LoadingDialog loadingDialog = new LoadingDialog(context);
				loadingDialog.onStart();
				loadingDialog.onComplete("数据加载中");
        		StringBuffer url = new StringBuffer();
        		url.append(MobileApplication.getInstance().serverAddress+"chatbar_cp.php");
				Map<String, String> params = new HashMap<String, String>();
				// ac, op and lbuid go in one map and the price in the other; MyRequestParams2
				// receives both maps along with the URL.
				Map<String, Object> parameMap = new HashMap<String, Object>();
				params.put("ac", "profile");
				params.put("op", "setcallprice");
				params.put("lbuid", info.getUid());
				parameMap.put("callprice", callprice);
        		MyRequestParams2 requestParams = new MyRequestParams2(url,params, parameMap);
        		HttpUtils2.sendPostRequest(url.toString(),requestParams, new CallPriceCallback(this, loadingDialog));
				}
			}
			return;
		default:
			return;
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_calls_dialog_view);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Ninety percent of the stored window width, truncated, so 1080 gives 972.
		layoutParams.width = ((int) (0.9D * MobileApplication
				.getInstance().getPrefsHelper().getWindowWidth()));
		window.setAttributes(layoutParams);
		clearButton = ((TextView) findViewById(R.id.tv_calls_clear));
		clearButton.setOnClickListener(this);
		confirmButton = ((TextView) findViewById(R.id.tv_calls_isok));
		confirmButton.setOnClickListener(this);
		priceEdit = ((EditText) findViewById(R.id.et_update_money));
	}
	
}
