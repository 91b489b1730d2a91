/*
 * Abstract dialog that collects a reason for joining a chat room under a given title. It passes
 * the trimmed text to the implementer's onSubmit together with the dialog itself, so the
 * implementer decides when to close it; the negative action just dismisses.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalor.chatbar.R;

public abstract class ApplyJoinDialog extends BaseDialog {

	private TextView titleView;
	private EditText inputView;
	private String title;

	/**
	 * 申请加入聊吧对话框
	 */
	public ApplyJoinDialog(Context context, String title) {
		super(context);
		dismissOnClick = false;
		this.title = title;
	}

	@Override
	public final void onPositive() {
		// inputView is assigned in onCreate, so this must run only after the dialog has been
		// created.
		onSubmit(this, inputView.getText().toString().trim());
	}

	public abstract void onSubmit(Dialog dialog, String reason);

	@Override
	public final void onNegative() {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_apply_join_chatroom);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		inputView = (EditText) findViewById(R.id.et_input);
	}
}
