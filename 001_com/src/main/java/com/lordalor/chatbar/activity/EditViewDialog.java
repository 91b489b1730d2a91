/*
 * Builds an input dialog with a title, text around an edit field, OK and cancel views, sized to
 * 90% of a width read from the app's shared utility. Callers fill the public views and wire tvOk
 * themselves. Only cancel is handled here: it hides the soft keyboard, then dismisses.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

public class EditViewDialog extends Dialog implements View.OnClickListener {
	public TextView tvPreText, tvEndText, tvTitle, tvOk;
	private TextView tvCancel;
	public EditText edtText;
	private Context mContext;

	public EditViewDialog(Activity context) {
		super(context, R.style.Dialog);
		mContext = context;
		setContentView(R.layout.dialog_view_edit);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Takes 90% of the value from getSpUtil().getWindow(), and the cast truncates; e.g. 1080
		// gives 972.
		p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9); // 宽度
		tvPreText = (TextView) findViewById(R.id.tvPreText);
		tvEndText = (TextView) findViewById(R.id.tvEndText);
		tvTitle = (TextView) findViewById(R.id.tvTitle);

		tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(this);

		// No listener is set on tvOk here, so callers must attach one to handle confirmation.
		tvOk = (TextView) findViewById(R.id.tvOk);

		edtText = (EditText) findViewById(R.id.edtText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvCancel:
				// The keyboard is hidden with the edit field's window token before dismiss(), so
				// the keyboard opened for edtText closes together with the dialog.
				InputMethodManager inputMethodManager = (InputMethodManager) mContext
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
				dismiss();
				break;
		}
	}
}
