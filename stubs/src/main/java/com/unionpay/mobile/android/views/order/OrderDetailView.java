// Stand-in for UnionPay plugin's order detail box: a title bar that shows or hides the extra order rows.
package com.unionpay.mobile.android.views.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderDetailView extends LinearLayout {
	public final Context context;
	public Drawable iconDrawable, backgroundDrawable;
	public final LinearLayout titleLayout, itemsLayout;
	public LinearLayout moreItemsLayout;

	public OrderDetailView(Context c) {
		super(c);
		context = c;
		setOrientation(VERTICAL);
		titleLayout = new LinearLayout(c);
		TextView t = new TextView(c);
		t.setText("订单详情");
		titleLayout.addView(t);
		titleLayout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if (moreItemsLayout != null) moreItemsLayout.setVisibility(moreItemsLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		addView(titleLayout);
		itemsLayout = new LinearLayout(c);
		itemsLayout.setOrientation(VERTICAL);
		addView(itemsLayout);
	}
}
