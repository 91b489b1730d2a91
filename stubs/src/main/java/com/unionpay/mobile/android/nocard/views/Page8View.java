// Stand-in for UnionPay plugin's page 8: a plain page with the common order header; no card data is taken here.
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;

import com.unionpay.mobile.android.model.PageParams;

import org.json.JSONObject;

final class Page8View extends BaseView {
	Page8View(Context c) { this(c, null); }
	Page8View(Context c, PageParams p) { super(c, p); pageId = 8; buildPage(); }
	@Override public void onSuccess(JSONObject params) { processResponse(params); }
}
