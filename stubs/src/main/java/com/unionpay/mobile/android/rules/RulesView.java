// Stand-in for UnionPay plugin's RulesView: one input per rule ("name", "label", "placeholder", "regexp", "required", "error_info").
package com.unionpay.mobile.android.rules;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RulesView extends LinearLayout {
	private final List<JSONObject> rules = new ArrayList<JSONObject>();
	private final List<EditText> inputs = new ArrayList<EditText>();
	private final RulesListener listener;

	public RulesView(Context c, JSONArray rulesJson, JSONObject config, RulesListener listener, String reqParam, boolean single) {
		super(c);
		this.listener = listener;
		setOrientation(VERTICAL);
		for (int i = 0; rulesJson != null && i < rulesJson.length(); i++) {
			JSONObject r = rulesJson.optJSONObject(i);
			if (r == null) continue;
			TextView label = new TextView(c);
			label.setText(JsonUtils.getString(r, "label"));
			addView(label);
			EditText e = new EditText(c);
			e.setHint(JsonUtils.getString(r, "placeholder"));
			e.addTextChangedListener(new TextWatcher() {
				@Override public void beforeTextChanged(CharSequence s, int a, int b, int d) {}
				@Override public void onTextChanged(CharSequence s, int a, int b, int d) {}
				@Override public void afterTextChanged(Editable s) { if (RulesView.this.listener != null) RulesView.this.listener.setPayEnabled(isReady()); }
			});
			addView(e);
			rules.add(r);
			inputs.add(e);
		}
	}

	public void endEditing() { for (EditText e : inputs) e.clearFocus(); }

	private boolean required(JSONObject r) { return !"0".equals(JsonUtils.getString(r, "required")); }

	public boolean isReady() {
		for (int i = 0; i < rules.size(); i++) if (required(rules.get(i)) && inputs.get(i).getText().length() == 0) return false;
		return true;
	}

	public RulesResult validate() {
		for (int i = 0; i < rules.size(); i++) {
			JSONObject r = rules.get(i);
			String v = inputs.get(i).getText().toString(), re = JsonUtils.getString(r, "regexp");
			if ((required(r) && v.length() == 0) || (v.length() > 0 && re.length() > 0 && !v.matches(re))) {
				String err = JsonUtils.getString(r, "error_info");
				return new RulesResult(false, err.length() > 0 ? err : JsonUtils.getString(r, "label"));
			}
		}
		return collect(true);
	}

	/** The fields as comma-joined "name":"value" pairs; withEmpty keeps blank fields. */
	public RulesResult collect(boolean withEmpty) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rules.size(); i++) {
			String v = inputs.get(i).getText().toString();
			if (v.length() == 0 && !withEmpty) continue;
			if (b.length() > 0) b.append(',');
			b.append(JSONObject.quote(JsonUtils.getString(rules.get(i), "name"))).append(':').append(JSONObject.quote(v));
		}
		return new RulesResult(true, b.toString());
	}

	public HashMap<String, Object> getParams() {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < rules.size(); i++) m.put(JsonUtils.getString(rules.get(i), "name"), inputs.get(i).getText().toString());
		return m;
	}

	public void complete() { for (EditText e : inputs) e.setEnabled(false); }
}
