// Stand-in for UnionPay plugin's ResponseListener: gets the engine's answer (code 0 with the body, or an error code).
package com.unionpay.mobile.android.nocard.views;

public interface ResponseListener {
	void onResponse(int code, String response);
}
