/*
 * The last screen of the verification flow, showing a result notice whose confirm button is
 * handled by ConfirmFinishClickListener.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordalor.chatbar.R;

public class ApplyVerifyActivity3 extends BaseActivity {

	private View.OnClickListener viewClickListener = new ConfirmFinishClickListener(this);
	private View confirmButton;
	/**
	 * It is launched with no extras, so the screen needs no input data.
	 */
	public static void start(Activity act) {
		Intent intent = new Intent(act, ApplyVerifyActivity3.class);
		act.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_apply_verify_3);
		setTitle("结果通知");
		
		confirmButton = findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(viewClickListener);
	}

}
