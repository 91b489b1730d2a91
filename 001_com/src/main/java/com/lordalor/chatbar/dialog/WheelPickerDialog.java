/*
 * Shows a titled, non-cyclic wheel of strings and reports the chosen index to a
 * WheelSelectListener when the positive action runs. The dialog registers itself as its own
 * confirm listener.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.view.wheelview.WheelView;
import com.lordalor.chatbar.view.wheelview.adapters.ArrayWheelAdapter;

public final class WheelPickerDialog extends BaseDialog implements ConfirmListener {

	private WheelView wheelView;
	private String titleText;
	private WheelSelectListener listener;
	private int initialIndex = 0;
	private ArrayWheelAdapter<String> adapter;

	public WheelPickerDialog(Context context, String title, String[] items, int initialItem, WheelSelectListener listener) {
		super(context);
		this.listener = listener;
		this.initialIndex = initialItem;
		this.titleText = title;
		adapter = new ArrayWheelAdapter<String>(context, items);
		adapter.setItemResource(R.layout.text_view_wheel_item);
		confirmListener = this;
	}

	@Override
	public void onPositive() {
		if (listener != null) {
			// Reports the index, not the string; callers map it back to their own items array.
			int index = wheelView.getCurrentItem();
			listener.onItemSelected(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_wheel);
		((TextView) findViewById(R.id.dialog_title)).setText(titleText);
		wheelView = (WheelView) findViewById(R.id.wheelView);
		wheelView.setViewAdapter(adapter);
		wheelView.setCyclic(false);
		// An out-of-range start index is ignored, e.g. 7 with 5 items leaves the wheel at its
		// default position.
		if (initialIndex >= 0 && initialIndex < adapter.getItemsCount()) {
			wheelView.setCurrentItem(initialIndex);
		}
	}

}
