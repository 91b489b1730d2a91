// Stand-in for UnionPay plugin's NoteView: the order note ("label" and "value").
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public class NoteView extends LinearLayout {
	public final TextView textView;

	public NoteView(Context c, JSONObject note) {
		super(c);
		textView = new TextView(c);
		textView.setText((JsonUtils.getString(note, "label") + " " + JsonUtils.getString(note, "value")).trim());
		addView(textView);
	}
}
