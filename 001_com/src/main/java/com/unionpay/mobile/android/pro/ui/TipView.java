/*
 * Tip banner for ColorfulView: a RelativeLayout holding one centred label whose text is replaced
 * through setTip.
 */
package com.unionpay.mobile.android.pro.ui;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TipView extends RelativeLayout {
	
	final ColorfulView owner;
	
	private Context context = null;
	private TextView label = null;
	
	public TipView(ColorfulView parent, Context context) {
		super(context);
		owner = parent;
		
		this.context = context;
		
		label = new TextView(this.context);

		label.setTextSize(com.unionpay.mobile.android.style.FontSizes.normal);
		label.setTextColor(-10705958);
		label.setGravity(Gravity.CENTER);

		final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		// Bottom margin copies the top, 30dp converted to pixels for this screen.
		lp1.topMargin = com.unionpay.mobile.android.utils.DisplayUtil.dpToPx(this.context, 30.0F);
		lp1.bottomMargin = lp1.topMargin;

		this.addView(label, lp1);
	}
	
	/**
	 * The text is parsed as HTML, so markup in tip strings is rendered, not shown literally;
	 * returns this for chaining.
	 */
	public final TipView setTip(String text) {
		if (null != label) {
			label.setText(Html.fromHtml(text));
		}
		
		return this;
	}
	
}
