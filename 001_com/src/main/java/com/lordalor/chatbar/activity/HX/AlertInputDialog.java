/*
 * Shows a dialog built from the alert_dialog layout. The title, message, hide-title and
 * show-cancel fields are read only once, in onCreate, so they must be set before the dialog is
 * first shown. The cancel button gets a DismissClickListener and the OK button gets a
 * ChatPopupItemClickListener, both given this dialog. A touch that reaches the dialog's own
 * onTouchEvent dismisses it.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.R;

public class AlertInputDialog extends Dialog {
	private TextView titleView;
	private Button cancelButton;
	private Button okButton;
	private ImageView imageView;
	private EditText editText;

	private String title;
	private String message;
	private boolean showCancel;
	private boolean hideTitle;

	Handler handler;
	int flag;
	int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		// set up body

		titleView = (TextView) findViewById(R.id.title);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton = (Button) findViewById(R.id.btn_alertdialog_ok);
		imageView = (ImageView) findViewById(R.id.image);
		editText = (EditText) findViewById(R.id.edit);
		// A null message or title leaves the layout's own text in place.
		if (message != null) {
			((TextView) findViewById(R.id.alert_message)).setText(message);
		}

		if (title != null) {
			titleView.setText(title);
		}

		if (hideTitle) {
			titleView.setVisibility(View.GONE);
		}
		// This only makes cancel visible; when showCancel is false, the layout's default
		// visibility is kept.
		if (showCancel) {
			cancelButton.setVisibility(View.VISIBLE);
		}

		cancelButton.setOnClickListener(new DismissClickListener(this));

		okButton.setOnClickListener(new ChatPopupItemClickListener(this));
	}

	/**
	 * 点击空白, 取消输入对话框
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		// Returning true marks the touch as consumed after dismissing.
		return true;
	}

	/**
	 * Protected, so only code in this package or a subclass can create it.
	 */
	protected AlertInputDialog(Context context) {
		super(context);
	}

}
