// Stand-in for UnionPay plugin's RulesListener: told about input in a RulesView.
package com.unionpay.mobile.android.rules;

public interface RulesListener {
	void onTextInput(String text);
	void onPairInput(String first, String second);
	void onRulesResult(RulesResult result);
	void setPayEnabled(boolean enabled);
}
