package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** ListView with a pull-down header: pulled past its full height, or clicked, it calls the listener's onRefresh until stopRefresh. */
public class XListView extends ListView {
	View contentView;
	int contentHeight;
	private final LinearLayout header;
	private final TextView hintView;
	private XListViewListener listener;
	private boolean refreshing;
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new LinearLayout(context);
		header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		hintView = new TextView(context);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		hintView.setPadding(0, pad, 0, pad);
		hintView.setText("下拉刷新");
		contentView = hintView;
		header.addView(hintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		header.setOnClickListener(new XListViewClickListener(this));
		addHeaderView(header);
		getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
		params.height = Math.max(0, height);
		header.setLayoutParams(params);
	}

	private int getHeaderHeight() {
		return header.getLayoutParams().height;
	}

	/** A click on the header starts a refresh unless one is running. */
	final void handleClick() {
		if (!refreshing)
			startRefresh();
	}

	private void startRefresh() {
		refreshing = true;
		hintView.setText("正在刷新...");
		setHeaderHeight(contentHeight);
		if (listener != null)
			listener.onRefresh();
	}

	/** Hides the header again once the data is loaded. */
	public void stopRefresh() {
		refreshing = false;
		hintView.setText("下拉刷新");
		setHeaderHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float delta = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (delta > 0 || getHeaderHeight() > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (delta / 1.8f));
				hintView.setText(getHeaderHeight() > contentHeight ? "松开刷新" : "下拉刷新");
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > contentHeight)
					startRefresh();
				else
					setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
