// Stand-in for UnionPay plugin's PageWidget: a block of a page.
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.widget.LinearLayout;

public class PageWidget extends LinearLayout {
	public PageWidget(Context c) { super(c); setOrientation(VERTICAL); }
}
