// Stand-in for UnionPay's UPPayAssistEx: starts the pay activity it is given (the stand-in com.unionpay.uppay.PayActivity) for result, request code 10.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0, PLUGIN_NOT_FOUND = -1;

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
		Intent i = new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode).putExtra("spId", spId).putExtra("sysProvider", sysProvider);
		activity.startActivityForResult(i, 10);
		return PLUGIN_VALID;
	}

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		if (!(context instanceof Activity)) return PLUGIN_NOT_FOUND;
		return startPayByJAR((Activity) context, com.unionpay.uppay.PayActivity.class, spId, sysProvider, tn, mode);
	}
}
