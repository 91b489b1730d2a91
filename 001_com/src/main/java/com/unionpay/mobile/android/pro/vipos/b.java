/*
 * Lazily created singleton implementing a_2 that dispatches to entries kept in map a under their
 * ids. a(id, title) stores the id and a shortened title, then calls r on callback d. b() calls a()
 * on the entry for the stored id. c() calls b() on every entry, then empties the map and drops d.
 */
package com.unionpay.mobile.android.pro.vipos;

import com.unionpay.mobile.android.pro.vipos.a.a;

import java.util.HashMap;
import java.util.Map;

public final class b implements a_2
{
	private static b e = null;
	
	public HashMap<String, com.unionpay.mobile.android.pro.vipos.a.b> a = null;
	public String b = null;
	public String c = null;

	public a d;

	private b()
	{
		a = new HashMap<String, com.unionpay.mobile.android.pro.vipos.a.b>();
	}

	public static final b a()
	{
		// Created on the first call; later calls return the same instance.
		if (e == null)
			e = new b();
		return e;
	}

	@Override
	public final void a(String id, String title)
	{
		b = id;
		// 去掉标题末尾的4个字符, 过短的标题保持原值
		if (title != null && title.length() > 4)
		{
			// A title of "PaymentABCD" (11 characters) becomes "Payment". A title of 4 or fewer
			// characters leaves c at its earlier value.
			c = title.substring(0, title.length() - 4);
		}
		if (d != null)
		{
			d.r();
		}
	}
	
	public final void b()
	{
		if (b != null && b.length() > 0)
			a.get(b).a();
	}
	
	public final void c()
	{
		if (a != null)
		{
			for (Map.Entry<String, com.unionpay.mobile.android.pro.vipos.a.b> entry : a.entrySet()) 
			{
				entry.getValue().b();
			}
		}
		// Clears the map and drops d after the entries are notified, so a later b() finds no
		// entry.
		a.clear();
		d = null;
	}
}
