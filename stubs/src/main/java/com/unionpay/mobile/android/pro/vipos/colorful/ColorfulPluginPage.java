// Stand-in for UnionPay plugin's card-reader plugin page (a device): no card reader is attached here, so opening it or asking it to check a PIN reports level -10 (device unavailable) to the page listener.
package com.unionpay.mobile.android.pro.vipos.colorful;

import android.content.Context;

import com.unionpay.mobile.android.pro.vipos.a.b;
import com.unionpay.mobile.android.pro.vipos.a.c;
import com.unionpay.mobile.android.pro.vipos.a_2;

public class ColorfulPluginPage implements b {
	private final Context context;
	private c listener;
	private a_2 manager;

	public ColorfulPluginPage(Context context, c listener) { this.context = context; this.listener = listener; }

	@Override public void a(String pin, String time) { if (listener != null) listener.h(-10); }
	@Override public void a() { if (listener != null) listener.h(-10); }
	@Override public void b() { listener = null; manager = null; }
	@Override public String c() { return "colorful"; }
	@Override public void a(a_2 m) { manager = m; }
}
