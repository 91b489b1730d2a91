// Stand-in for UnionPay plugin's page 2: a plain page with the common order header; no card data is taken here.
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;

import com.unionpay.mobile.android.model.PageParams;

import org.json.JSONObject;

public final class Page2View extends BaseView {
	Page2View(Context c) { this(c, null); }
	public Page2View(Context c, PageParams p) { super(c, p); pageId = 2; buildPage(); }
	@Override public void onSuccess(JSONObject params) { processResponse(params); }
}
