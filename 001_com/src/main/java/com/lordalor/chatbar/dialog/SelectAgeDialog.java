/*
 * Lets the user pick a minimum and a maximum age on two wheels and passes the pair to abstract
 * callbacks that a subclass supplies. Both wheels show the same item list. A listener on each
 * wheel turns the wheel index into an age and stores it in minAge or maxAge. onCreate moves the
 * wheels to the ages given to the constructor. The positive button puts the pair in order before
 * calling onPositiveButtonClick, and the boolean each callback returns decides whether the dialog
 * closes.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;
import com.lordalor.chatbar.view.wheelview.adapters.ArrayWheelAdapter;

/**
 * Age range picker; the first wheel item means "no limit" (0), followed by ages 18 to 99.
 */
public abstract class SelectAgeDialog extends Dialog {

	private final int minimalAge = 18;
	private final int maximalAge = 99;
	private static final int ZERO = 0;

	private OnWheelChangedListener onWheelChangeListener1, onWheelChangeListener2;
	private TextView textView_positive_button, textView_negative_button;
	private WheelView wv_minAge, wv_maxAge;
	/**
	 * The length is 99 - 18 + 2 = 83: one slot for the no-limit entry at index 0 plus 82 ages.
	 */
	private final String[] ages = new String[maximalAge - minimalAge + 2];
	private int minAge = 18, maxAge = 22;
	private Context context;

	public SelectAgeDialog(Context context, int minAge, int maxAge) {
		super(context, R.style.Dialog);
		this.context = context;
		// Touching outside the dialog closes it without calling either abstract callback.
		super.setCanceledOnTouchOutside(true);
		onWheelChangeListener1 = new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Index 0 maps to 0 (no limit); any other index maps to index + 17. For example,
				// index 5 gives 22 and index 82 gives 99.
				if (newValue == 0) {
					SelectAgeDialog.this.minAge = ZERO;
				} else {
					SelectAgeDialog.this.minAge = newValue + minimalAge - 1;
				}
			}
		};
		onWheelChangeListener2 = new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (newValue == 0) {
					SelectAgeDialog.this.maxAge = ZERO;
				} else {
					// This uses the same index-to-age mapping as the minimum wheel.
					SelectAgeDialog.this.maxAge = newValue + minimalAge - 1;
				}
			}

		};
		// These values replace the field defaults, but they are applied to the wheels only later,
		// in onCreate.
		this.minAge = minAge;
		this.maxAge = maxAge;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_select_age);

		setWidth();
		findViews();
		setListener();
		setAdapters();
		// This is the inverse of the listener mapping: age 22 selects index 22 - 18 + 1 = 5. An
		// age of 0 leaves the wheel where it is.
		if (minAge != 0) {
			wv_minAge.setCurrentItem(minAge - minimalAge + 1);
		}
		if (maxAge != ZERO) {
			wv_maxAge.setCurrentItem(maxAge - minimalAge + 1);
		}
	}

	/* Sets the dialog width */
	private void setWidth() {
		Window dialogWindow = getWindow();

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // current dialog window attributes

		p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9); // 90% of the screen width

		dialogWindow.setAttributes(p);
	}

	private void findViews() {
		textView_positive_button = (TextView) super.findViewById(R.id.textView_positive_button);
		textView_negative_button = (TextView) super.findViewById(R.id.textView_negative_button);

		wv_minAge = (WheelView) super.findViewById(R.id.wv_minAge);
		wv_maxAge = (WheelView) super.findViewById(R.id.wv_maxAge);
	}

	private void setListener() {
		textView_positive_button.setOnClickListener(dismissButtonOnClickListener);
		textView_negative_button.setOnClickListener(dismissButtonOnClickListener);
		wv_minAge.addChangingListener(onWheelChangeListener1);
		wv_maxAge.addChangingListener(onWheelChangeListener2);
	}

	private void setAdapters() {

		ages[0] = "\u4e0d\u9650";
		for (int i = 1; i < ages.length; i++) {
			// Index i holds age i + 17, so index 1 holds 18 and the last index, 82, holds 99.
			ages[i] = Integer.toString(i + minimalAge - 1);
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, ages);
		// Each wheel gets its own adapter, but both adapters share the same ages array.
		ArrayWheelAdapter<String> maxAgeAdapter = new ArrayWheelAdapter<String>(context, ages);

		adapter.setItemResource(R.layout.text_view_wheel_item);
		maxAgeAdapter.setItemResource(R.layout.text_view_wheel_item);
		
		wv_minAge.setViewAdapter(adapter);
		wv_maxAge.setViewAdapter(maxAgeAdapter);
	}

	private View.OnClickListener dismissButtonOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView_positive_button:
				// If both ends are set and reversed, they are swapped, so 30 and 25 become 25 and
				// 30. A maximum of 0 means no limit and is never swapped; a minimum of 0 can never
				// exceed a real age.
				if (minAge > maxAge && maxAge != ZERO) {
					int temp = maxAge;
					maxAge = minAge;
					minAge = temp;
				}
				// The dialog closes only when the subclass returns true; returning false keeps it
				// open with the current wheel values.
				if (onPositiveButtonClick(SelectAgeDialog.this, minAge, maxAge)) {
					SelectAgeDialog.this.dismiss();
				}
				break;
			case R.id.textView_negative_button:
				if (SelectAgeDialog.this.onNegativeButtonClick(SelectAgeDialog.this)) {
					SelectAgeDialog.this.dismiss();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Receives the ordered pair, where 0 on either side means no limit on that side.
	 */
	public abstract boolean onPositiveButtonClick(SelectAgeDialog dialog, int minAge, int maxAge);

	public abstract boolean onNegativeButtonClick(SelectAgeDialog dialog);

}
