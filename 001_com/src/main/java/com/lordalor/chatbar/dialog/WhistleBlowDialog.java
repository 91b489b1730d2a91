/*
 * Asks for a report reason. Once the reason has at least four characters after trimming, it is
 * passed to the listener and the dialog closes; shorter input only shows a toast and keeps the
 * dialog open.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

public final class WhistleBlowDialog extends BaseDialog{


	private TextView inputView;
	private WhistleBlowListener listener;
	private Context context;
	
	public WhistleBlowDialog(Context context, WhistleBlowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		dismissOnClick = false;
	}



	@Override
	public void onPositive() {
		// inputView is set in onCreate. For example, "  ab " trims to "ab" and is rejected, while
		// "spam" is accepted.
		String reason = inputView.getText().toString().trim();
		if (TextUtils.isEmpty(reason) || reason.length() < 4 ) {
			ToastUtils.showToast(context, "举报少于4个字", Toast.LENGTH_SHORT);
			return;
		}
		
		if (listener != null) {
			listener.onSubmit(reason);
		}
		
		this.dismiss();
	}
	
	@Override
	public void onNegative() {
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_whisle_blowing);
		inputView = (TextView) findViewById(R.id.et_blacklist);

	}

}
