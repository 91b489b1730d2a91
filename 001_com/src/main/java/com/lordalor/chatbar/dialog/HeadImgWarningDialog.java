/*
 * Shows a full-screen warning dialog with one button, and records the moment it is created as the
 * last head-image update time in the app's stored preferences. The constructor only keeps the
 * context and the message. onCreate builds the views and writes the timestamp. onClick closes the
 * dialog and opens EditPersonalDataActivity unless the context is already that activity.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.EditPersonalDataActivity;
import com.lordalor.chatbar.app.MobileApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HeadImgWarningDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button btn;
	private Context activity;
	String waring;
	private TextView tv_head_warning;

	public HeadImgWarningDialog(Context activity, String waring) {
		super(activity, R.style.warningDialog);
		this.activity = activity;
		this.waring = waring;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.head_warning);
		this.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		btn = (Button) findViewById(R.id.btn_head_warning);
		tv_head_warning = (TextView) findViewById(R.id.tv_head_warning);
		btn.setOnClickListener(this);
		// A non-empty message replaces the layout's default text and also relabels the button; an
		// empty string keeps both as the layout defines them.
		if (!"".equals(waring)) {
			tv_head_warning.setText(waring);
			btn.setText("确定");

		}

		// The timestamp is written each time onCreate runs, before the user presses anything, so
		// just showing the dialog updates it.
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(date);
		MobileApplication.getInstance().getSpUtil().setUpdateHeadDate(dateString);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The comparison is on the exact runtime class, so a subclass of EditPersonalDataActivity
		// would still launch a new instance.
		if (!activity.getClass().equals(EditPersonalDataActivity.class)) {
			Intent intent = new Intent();
			// NEW_TASK lets startActivity work when the stored Context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(activity, EditPersonalDataActivity.class);
			activity.startActivity(intent);
		}
	}
}
