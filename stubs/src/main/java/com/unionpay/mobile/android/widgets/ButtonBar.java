// Stand-in for UnionPay plugin's ButtonBar: the device label with a retry button beside it.
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonBar extends LinearLayout {
	public final TextView button;

	public ButtonBar(Context c, String title, String extra, Object owner) {
		super(c);
		TextView t = new TextView(c);
		t.setText(extra == null || extra.length() == 0 ? title : title + " " + extra);
		addView(t);
		button = new TextView(c);
		button.setText("重试");
		addView(button);
	}

	public void setBarVisibility(int visibility) { button.setVisibility(visibility); }
}
