/*
 * Callback of three methods with no arguments; b calls r after storing an id and title.
 */
package com.unionpay.mobile.android.pro.vipos.a;

public interface a
{
	void p();
	void q();
	void r();
}
