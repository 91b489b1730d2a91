/*
 * Extends callback a with stage, level and string-map parameter methods.
 */
package com.unionpay.mobile.android.pro.vipos.a;

import java.util.HashMap;

public interface c extends a
{
	void g(int stage);
	void h(int level);
	void a(HashMap<String, String> params);
}
