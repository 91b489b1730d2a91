/*
 * A dropdown popup that shows one text row per string in items, with dividers between them. It
 * reports the tapped row's text to the listener and then closes. create supplies a vertical
 * LinearLayout as the content, and the constructor fills it through addItems.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;

/** 下拉菜单 */
public final class RequestMenuWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private String[] items;
	private ViewGroup container;
	private OnMenuItemClickListener listener;
	private int itemStyle;

	/**
	 * 构造方法
	 * @param items 显示的选项
	 */
	private RequestMenuWindow(LinearLayout container, String[] items, OnMenuItemClickListener listener, int width) {
		// The width comes from the caller and the height fits the rows; focusable, so it takes
		// input.
		super(container, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = container.getContext();
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.container = container;
		this.listener = listener;
		// Touches outside the popup close it.
		super.setOutsideTouchable(true);
		this.itemStyle = 1;
		super.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		addItems();
	}

	public static RequestMenuWindow create(Context context, String[] items, OnMenuItemClickListener listener, int width) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		return new RequestMenuWindow(container, items, listener, width);
	}

	/** 添加下拉的选项 */
	private void addItems() {
		for(int i = 0; i < items.length; i++) {
			String item = items[i];
			TextView view = (TextView) inflater.inflate(R.layout.selector_request_menu_item, container, false);
			view.setText(item);
			// The tag holds the row's text, so onClick can report it straight from the view.
			view.setTag(item);
			view.setOnClickListener(this);
			container.addView(view);
			// A divider goes between rows but not after the last, so three items give two
			// dividers.
			if(i != items.length - 1) {
				// Passing the container as root attaches the divider directly.
				inflater.inflate(R.layout.divider_horizontal, container);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		if(listener != null) {
			listener.onItemClick((String) v.getTag());
		}
		this.dismiss();
	}
}
