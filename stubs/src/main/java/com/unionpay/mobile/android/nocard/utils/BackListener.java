// Stand-in for UnionPay plugin's BackListener: a page that handles the back key.
package com.unionpay.mobile.android.nocard.utils;

public interface BackListener {
	void onBackPressed();
}
