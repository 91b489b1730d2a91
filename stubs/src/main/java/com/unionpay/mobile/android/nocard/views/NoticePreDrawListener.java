// Stand-in for UnionPay plugin's notice layout listener: records where the inline notice sits, for the page's onScroll.
package com.unionpay.mobile.android.nocard.views;

import android.view.ViewTreeObserver;

final class NoticePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final BaseView owner;

	NoticePreDrawListener(BaseView owner) { this.owner = owner; }

	@Override
	public boolean onPreDraw() {
		owner.noticeTop = owner.noticeLayout.getTop();
		owner.noticeHeight = owner.noticeLayout.getHeight();
		return true;
	}
}
