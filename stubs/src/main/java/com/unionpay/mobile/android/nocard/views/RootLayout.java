// Stand-in for UnionPay plugin's RootLayout: the plugin activity's root view.
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.unionpay.mobile.android.plugin.BaseActivity;

public class RootLayout extends FrameLayout {
	public BaseActivity owner;
	public RootLayout(Context c) { super(c); }
}
