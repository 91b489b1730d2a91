/*
 * Bottom popup menu built from a string array, one button per entry, that reports the tapped index
 * to an optional listener and then closes. getInstance inflates the layout and passes it to the
 * private constructor, which hands it to MyPopupWindow and fills the list. Showing and background
 * dimming come from MyPopupWindow.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lordalor.chatbar.R;

public class MenuPopupWindow extends MyPopupWindow {
	private Activity context;
	private String[] items;
	private OnItemSelectedListener mOnItemSelectedListener;

	private View root;
	private LayoutInflater inflater;
	private ViewGroup ll_container;

	// ****************构造方法****************//
	public static MenuPopupWindow getInstance(Activity context, String[] items, OnItemSelectedListener onItemSelectedListener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_menu, null);
		return new MenuPopupWindow(context, contentView, items, onItemSelectedListener);
	}

	private MenuPopupWindow(Activity context, View contentView, String[] items, OnItemSelectedListener onItemSelectedListener) {
		super(context, contentView);
		this.context = context;
		this.items = items;
		this.mOnItemSelectedListener = onItemSelectedListener;
		inflater = LayoutInflater.from(context);
		root = contentView;
		initViews();
	}

	// ****************切换点击的条目*******************//
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnItemSelectedListener != null) {
				int index = (Integer) v.getTag();
				mOnItemSelectedListener.onItemSelected(index);
			}
			// dismiss runs whether or not a listener was set.
			dismiss();
		}
	};

	public static interface OnItemSelectedListener {
		public void onItemSelected(int index);
	}

	// ************初始化控件**********//
	private void initViews() {
		ll_container = (ViewGroup) root.findViewById(R.id.ll_container);
		// items must be non-null; a null entry shows as an empty label.
		for (int i = 0; i < items.length; i++) {
			Button textView = (Button) inflater.inflate(R.layout.dialog_menu_item, ll_container, false);
			textView.setText((items[i] == null ? "" : items[i]));
			textView.setTag(i);
			textView.setOnClickListener(onClickListener);
			ll_container.addView(textView);
			if (i != items.length - 1) {
				// The two-argument inflate attaches the divider to ll_container because a parent
				// is given.
				inflater.inflate(R.layout.divider_horizontal, ll_container);
			}
		}
	}
}
