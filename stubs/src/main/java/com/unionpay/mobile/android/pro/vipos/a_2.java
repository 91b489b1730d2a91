// Stand-in for UnionPay plugin's plugin-manager callback: a plugin page reports the id and title of the device it connected to.
package com.unionpay.mobile.android.pro.vipos;

public interface a_2 {
	void a(String id, String title);
}
