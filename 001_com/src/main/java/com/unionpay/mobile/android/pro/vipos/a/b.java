/*
 * Contract for entries in b's map; b calls a() and b() on entries.
 */
package com.unionpay.mobile.android.pro.vipos.a;

import com.unionpay.mobile.android.pro.vipos.a_2;

public interface b
{
	void a(String id, String title);
	void a();
	void b();
	public String c();
	public void a(a_2 listener);
}
