// Stand-in for UnionPay plugin's order rows: one "label value" line per order item from..to-1.
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.UIConstants;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderItemsBuilder {
	static LinearLayout build(Context c, JSONArray items, int from, int to) {
		LinearLayout l = new LinearLayout(c);
		l.setOrientation(LinearLayout.VERTICAL);
		for (int i = from; i < to && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			TextView t = new TextView(c);
			t.setTextSize(UIConstants.textSizeSmall);
			t.setText(JsonUtils.getString(item, "label") + "  " + JsonUtils.getString(item, "value"));
			l.addView(t);
		}
		return l;
	}
}
