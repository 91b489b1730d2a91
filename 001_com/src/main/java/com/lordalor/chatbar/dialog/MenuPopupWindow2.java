/*
 * Bottom popup holding a single-choice list of radio buttons, one per item, with the entry at
 * checkedIndex marked. getInstance inflates the layout. The constructor builds the buttons into
 * the views array, which runs parallel to items, and then marks the checked one. A tap on a
 * different entry moves the mark and notifies the listener, and every tap closes the popup.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.lordalor.chatbar.R;

public class MenuPopupWindow2 extends MyPopupWindow {

	private String[] items;
	private int checkedIndex;
	private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

	private View root;
	private LayoutInflater inflater;
	private ViewGroup container;
	private RadioButton[] views;

	/***************************** 构造方法 ********************************/
	private MenuPopupWindow2(Activity context, View contentView, String[] items, int checkedIndex,
			OnItemCheckedChangeListener onItemCheckedChangeListener) {
		super(context, contentView);
		// -1 selects the platform's default animation, replacing the style MyPopupWindow set.
		super.setAnimationStyle(-1);
		root = contentView;
		inflater = LayoutInflater.from(context);
		this.items = items;
		// The array is sized from items before initViews fills it, so items must be non-null.
		this.views = new RadioButton[items.length];
		this.checkedIndex = checkedIndex;
		this.mOnItemCheckedChangeListener = onItemCheckedChangeListener;
		initViews();
		// This must follow initViews, because it reads the views filled there.
		refreshCheckdState();
	}

	public static MenuPopupWindow2 getInstance(Activity context, String[] items, int checkedIndex,
			OnItemCheckedChangeListener onItemCheckedChangeListener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_menu2, null);
		return new MenuPopupWindow2(context, contentView, items, checkedIndex, onItemCheckedChangeListener);
	}

	/***************************** interface ********************************/

	/** RadioButton的点击监听 */
	public static interface OnItemCheckedChangeListener {
		public void onItemCheckedChange(int checkedIndex);
	}

	/***************************** initViews ********************************/

	private void initViews() {
		container = (ViewGroup) root.findViewById(R.id.container);
		for (int i = 0; i < items.length; i++) {
			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_2, container, false);
			radioButton.setText(items[i] == null ? "" : items[i]);
			radioButton.setTag(i);
			radioButton.setOnClickListener(onClickListener);
			container.addView(radioButton);
			views[i] = radioButton;
			if (i != items.length - 1) {
				// The divider is inflated without attaching so its background colour can be set
				// before it is added.
				View divider = inflater.inflate(R.layout.divider_horizontal, container, false);
				divider.setBackgroundColor(Color.parseColor("#504d4d"));
				container.addView(divider);
			}
		}
	}

	/**
	 * Only the button whose position equals checkedIndex is checked. An index outside
	 * 0..items.length-1, such as -1, leaves none checked.
	 */
	private void refreshCheckdState() {
		for (int i = 0; i < views.length; i++) {
			views[i].setChecked(i == checkedIndex);
		}
	}

	/** RadioButton的点击监听 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			// Tapping the entry that is already checked skips the update and the callback but
			// still dismisses.
			if (index != checkedIndex) {
				checkedIndex = index;
				refreshCheckdState();
				// This is called without a null check, so a listener must be supplied whenever a
				// different entry can be tapped.
				mOnItemCheckedChangeListener.onItemCheckedChange(checkedIndex);
			}
			dismiss();
		}
	};
}
