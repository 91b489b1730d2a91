// Stand-in for UnionPay plugin's page 13: a plain page with the common order header; no card data is taken here.
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;

import com.unionpay.mobile.android.model.PageParams;

import org.json.JSONObject;

final class Page13View extends BaseView {
	Page13View(Context c) { this(c, null); }
	Page13View(Context c, PageParams p) { super(c, p); pageId = 13; buildPage(); }
	@Override public void onSuccess(JSONObject params) { processResponse(params); }
}
