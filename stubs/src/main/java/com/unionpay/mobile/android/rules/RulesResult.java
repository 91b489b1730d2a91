// Stand-in for UnionPay plugin's RulesResult: whether the form is valid, and its text (the error, or the collected fields).
package com.unionpay.mobile.android.rules;

public class RulesResult {
	public final boolean valid;
	public final String text;
	public RulesResult(boolean valid, String text) { this.valid = valid; this.text = text; }
	public boolean isValid() { return valid; }
}
