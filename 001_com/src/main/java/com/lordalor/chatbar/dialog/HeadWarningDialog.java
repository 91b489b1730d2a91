/*
 * Full-screen warning dialog showing a message with a confirm button. Confirming closes it and
 * opens EditPersonalDataActivity unless the dialog's context is already that activity. Each time
 * the dialog is created it also saves the current time under "updateheaddate" in the app
 * preferences.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.EditPersonalDataActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.UserPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HeadWarningDialog extends Dialog implements android.view.View.OnClickListener {

	private Context context;
	private Button confirmButton;
	private TextView messageView;
	String message;

	/**
	 * 构造对象
	 * @param context
	 * @param string 显示的信息
	 */
	public HeadWarningDialog(Context context, String string) {
		super(context, R.style.warningDialog);
		this.context = context;
		message = string;
	}

	/**
	 * 按钮按下事件
	 */
	@Override
	public final void onClick(View v) {
		dismiss();
		// Comparing the context's exact class keeps the edit screen from being opened on top of
		// itself; NEW_TASK lets startActivity work when the context is not an Activity.
		if (!context.getClass().equals(EditPersonalDataActivity.class)) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, EditPersonalDataActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so these two calls must
		// stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.head_warning);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		confirmButton = (Button) findViewById(R.id.btn_head_warning);
		messageView = (TextView) findViewById(R.id.tv_head_warning);
		confirmButton.setOnClickListener(this);
		// An empty message keeps the layout's own text and button label; a null message still
		// takes this branch.
		if (!"".equals(message)) {
			messageView.setText(message);
			confirmButton.setText("确定");
		}
		// 记录“现在”
		Date now = Calendar.getInstance().getTime();
		// Stored as 24-hour, zero-padded text with seconds in the default time zone, and committed
		// right away.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		UserPrefs userPrefs = MobileApplication.getInstance().getPrefsHelper();
		userPrefs.editor.putString("updateheaddate", dateFormat.format(now));
		userPrefs.editor.commit();
	}
}
