// Stand-in for UnionPay plugin's rules payment page: the form from the page params ("rules", "rules_button", "service_checkbox"); pay asks to confirm, then submits the form.
package com.unionpay.mobile.android.pro.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.model.PageParams;
import com.unionpay.mobile.android.nocard.views.BaseView;
import com.unionpay.mobile.android.nocard.views.RequestBuilder;
import com.unionpay.mobile.android.rules.RulesListener;
import com.unionpay.mobile.android.rules.RulesResult;
import com.unionpay.mobile.android.rules.RulesView;
import com.unionpay.mobile.android.upwidget.ServiceCheckbox;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RulesPayView extends BaseView implements RulesListener {
	RulesView rulesView;
	ServiceCheckbox checkboxView;
	private TextView payButton;
	private final JSONArray rules;
	private final JSONObject button, checkbox;

	public RulesPayView(Context c, PageParams p) {
		super(c, p);
		pageId = 16;
		rules = p == null ? null : (JSONArray) p.get("rules");
		button = p == null ? null : (JSONObject) p.get("rules_button");
		checkbox = p == null ? null : (JSONObject) p.get("service_checkbox");
		buildPage();
	}

	@Override
	public void onShow() {
		if (contentLayout == null) return;
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		rulesView = new RulesView(context, rules, payEngine.config, this, null, false);
		form.addView(rulesView);
		if (checkbox != null) form.addView(checkboxView = new ServiceCheckbox(context, checkbox, new KeyboardHideSubmitListener(this)));
		payButton = new TextView(context);
		payButton.setText(JsonUtils.getString(button, "label"));
		payButton.setTextColor(getButtonColors());
		payButton.setEnabled(rulesView.isReady());
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				RulesResult r = rulesView.validate();
				if (!r.isValid()) { showErrorDialog(r.text, false); return; }
				if (checkboxView != null && !checkboxView.isChecked()) { showErrorDialog(checkboxView.errorMessage, false); return; }
				dialogManager.setListeners(new ConfirmClickListener(RulesPayView.this), new ResetClickListener(RulesPayView.this));
				dialogManager.showConfirmDialog(JsonUtils.getString(button, "label"), JsonUtils.getString(button, "confirm_msg"), "确定", "重新填写");
			}
		});
		form.addView(payButton);
		contentLayout.addView(form);
	}

	void resetPay() { contentLayout.removeAllViews(); onShow(); }

	void submitPay(String text) { payEngine.send(RequestBuilder.getAction(button), text, 0); }

	@Override public void onSuccess(JSONObject params) { dismissDialog(); if (!processResponse(params)) navigateTo(8); }
	@Override public void onTextInput(String text) {}
	@Override public void onPairInput(String first, String second) {}
	@Override public void onRulesResult(RulesResult result) {}
	@Override public void setPayEnabled(boolean enabled) { if (payButton != null) payButton.setEnabled(enabled); }
}
