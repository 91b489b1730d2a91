// Stand-in for UnionPay plugin's service agreement checkbox: a check box and a link to the agreement ("label", "name", "href", "error_info", "checked").
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public class ServiceCheckbox extends LinearLayout {
	public final String name, link, errorMessage;
	private final CheckBox box;

	public ServiceCheckbox(Context c, JSONObject json, View.OnClickListener linkListener) {
		super(c);
		name = JsonUtils.getString(json, "name");
		link = JsonUtils.getString(json, "href");
		errorMessage = JsonUtils.getString(json, "error_info");
		box = new CheckBox(c);
		box.setChecked(!"0".equals(JsonUtils.getString(json, "checked")));
		addView(box);
		TextView t = new TextView(c);
		t.setText(JsonUtils.getString(json, "label"));
		t.setOnClickListener(linkListener);
		addView(t);
	}

	public boolean isChecked() { return box.isChecked(); }
}
