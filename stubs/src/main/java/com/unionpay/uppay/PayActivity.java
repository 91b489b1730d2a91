// Stand-in for UnionPay's payment plugin activity (billing): answers unpaid, RESULT_OK with extra pay_result "cancel", and closes; only a test's own setNextResultForTest call can give another answer, for the next payment only.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PayActivity extends Activity {
	private static String nextResult;

	/** For tests only: the pay_result ("success", "fail", "cancel") the next payment returns. */
	public static synchronized void setNextResultForTest(String result) { nextResult = result; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result;
		synchronized (PayActivity.class) { result = nextResult != null ? nextResult : "cancel"; nextResult = null; }
		Log.i("UPPay", "tn=" + getIntent().getStringExtra("tn") + " -> " + result);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
