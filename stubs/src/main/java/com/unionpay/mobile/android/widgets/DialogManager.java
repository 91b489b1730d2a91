// Stand-in for UnionPay plugin's DialogManager: one dialog at a time (message, confirm, alert or loading) whose buttons call the listeners set last.
package com.unionpay.mobile.android.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogManager {
	private final Context context;
	private View.OnClickListener ok, cancel;
	private Dialog dialog;

	public DialogManager(Context c) { context = c; }

	public void setListeners(View.OnClickListener ok, View.OnClickListener cancel) { this.ok = ok; this.cancel = cancel; }

	public void showDialog(String title, String msg, String okText) { show(title, msg, okText, null); }
	public void showAlert(String title, String msg, String button) { show(title, msg, button, null); }
	public void showConfirmDialog(String title, String msg, String okText, String cancelText) { show(title, msg, okText, cancelText); }
	public void showLoading(String msg) { show(null, msg, null, null); }

	private void show(String title, String msg, String okText, String cancelText) {
		dismiss();
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView m = new TextView(context);
		m.setText(msg);
		l.addView(m);
		if (okText != null) l.addView(button(okText, ok));
		if (cancelText != null) l.addView(button(cancelText, cancel));
		dialog = new Dialog(context);
		if (title != null) dialog.setTitle(title);
		dialog.setCancelable(false);
		dialog.setContentView(l);
		dialog.show();
	}

	private Button button(String text, View.OnClickListener l) {
		Button b = new Button(context);
		b.setText(text);
		if (l != null) b.setOnClickListener(l); else b.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { dismiss(); } });
		return b;
	}

	public boolean isShowing() { return dialog != null && dialog.isShowing(); }
	public void dismiss() { if (dialog != null && dialog.isShowing()) dialog.dismiss(); dialog = null; }
}
