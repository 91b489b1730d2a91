/*
 * Builds a text-entry dialog from the dialog_view_edit layout and exposes its title, prefix,
 * suffix, edit box and OK view as public fields for the caller to fill and wire up. Only the
 * cancel view is handled inside.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

public final class EditTextDialog extends Dialog implements
												View.OnClickListener {

	private Context context;

	public EditTextDialog(Activity activity) {
		super(activity, R.style.Dialog);
		context = activity;
		setContentView(R.layout.dialog_view_edit);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		// Width is 90% of the stored window width, cast down to int, so 1080 px gives 972 px.
		getWindow().getAttributes().width = (int) (MobileApplication
				.getInstance().getPrefsHelper().getWindowWidth() * 0.9);
		preText = (TextView) findViewById(R.id.tvPreText);
		endText = (TextView) findViewById(R.id.tvEndText);
		titleView = (TextView) findViewById(R.id.tvTitle);
		cancelView = (TextView) findViewById(R.id.tvCancel);
		cancelView.setOnClickListener(this);
		okView = (TextView) findViewById(R.id.tvOk);
		editText = (EditText) findViewById(R.id.edtText);
	}

	private TextView cancelView;
	public TextView okView, preText, endText, titleView;
	public EditText editText;
	

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvCancel:
			((InputMethodManager) context
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(editText
							.getWindowToken(), 0);
			// The soft keyboard is hidden first, using the input method service looked up by its
			// name string, so it does not stay on screen once the dialog closes.
			EditTextDialog.this.dismiss();
			break;
		}

	}
}
