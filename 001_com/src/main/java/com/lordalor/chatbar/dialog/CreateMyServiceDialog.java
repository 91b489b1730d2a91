/*
 * Shows a dialog where the user picks a service category and a subcategory on two linked wheels,
 * enters a price and a title, and hands a new MyService to a listener. onCreate inflates the
 * layout, sizes the window and wires the views, then requests the category map. The map's callback
 * fills types1 and the matching jagged types2 array, then attaches the wheel adapters. The wheel
 * listeners record the chosen indices in selected_type1 and selected_type2, and the first wheel
 * swaps the second wheel's items. The confirm button validates the inputs, reads both arrays at
 * those indices and dismisses, while a nested TextWatcher caps the title length.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.activity.ServiceCategoryCallback;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.util.InputTools;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;
import com.lordalor.chatbar.view.wheelview.adapters.ArrayWheelAdapter;

import java.util.List;
import java.util.Map;

public class CreateMyServiceDialog extends Dialog {

	private Activity context;
	private OnMyServiceCreatedListener mOnMyServiceCreatedListener;

	/**
	 * Touches outside the dialog do not close it.
	 */
	public CreateMyServiceDialog(Activity context, OnMyServiceCreatedListener onMyServiceCreatedListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.mOnMyServiceCreatedListener = onMyServiceCreatedListener;
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Sets the window width to 90% of the value from getSpUtil().getWindow(), truncated to int;
	 * for example, 1080 gives 972. The height stays as the layout sets it.
	 */
	private void setWidth() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9); // 宽度
		dialogWindow.setAttributes(p);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the content view must be set before initViews looks up the views,
		// and getData comes last because its callback writes adapters into those wheels.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_create_my_service);
		setWidth();
		initViews();
		getData();
	}

	private View btn_positive;
	private WheelView type1;
	private WheelView type2;
	private EditText et_price;
	private EditText et_title;

	private void initViews() {
		type1 = (WheelView) findViewById(R.id.type1);
		type2 = (WheelView) findViewById(R.id.type2);
		et_price = (EditText) findViewById(R.id.et_price);
		et_title = (EditText) findViewById(R.id.et_title);
		btn_positive = findViewById(R.id.btn_positive);

		type1.addChangingListener(onWheelChangeListener1);
		type2.addChangingListener(onWheelChangeListener2);

		View.OnClickListener onClickListener = new MyClickListener();
		btn_positive.setOnClickListener(onClickListener);

		// The watcher registers itself on et_title in its constructor, so no reference needs to be
		// kept here.
		MyServiceTitleLengthTextWatcher.bindEditText(et_title);
	}

	class MyClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_positive:
				// With no listener set, validation and object creation are skipped and the dialog
				// just closes.
				if (mOnMyServiceCreatedListener != null) {

					String _price = et_price.getText().toString().trim();
					if (TextUtils.isEmpty(_price)) {
						ToastUtils.showToastRes(context, R.string.none_price_toast);
						// Each failed check shows a toast and breaks out of the switch before the
						// dismiss below, so the dialog stays open for the user to correct the
						// input.
						break;
					}

					int price = Integer.parseInt(_price);
					// Zero and negative prices are rejected.
					if (price < 1) {
						ToastUtils.showToastRes(context, R.string.price_over_limit_toast);

						break;
					}

					final String title = et_title.getText().toString().trim();
					if (TextUtils.isEmpty(title)) {
						ToastUtils.showToastRes(context, R.string.none_title_toast);
						break;
					}

					// The title needs at least 5 characters after trimming, and the watcher caps
					// it at 30 length units.
					if (title.length() < 5) {
						ToastUtils.showToastRes(context, R.string.title_length_over_limit_toast);
						break;
					}

					// types2 is indexed first by the first wheel's position and then by the
					// second's, so the subcategory is read from the chosen category's row.
					ServiceCategory type_name1 = CreateMyServiceDialog.this.types1[selected_type1];
					ServiceCategory type_name2 = CreateMyServiceDialog.this.types2[selected_type1][selected_type2];

					MyService myService = new MyService();
					myService.serviceid = type_name2.id;
					myService.title = title;
					// The entered price is stored multiplied by ten, so an input of 5 becomes 50.
					myService.price = price * 10;
					myService.service = type_name1.service;
					myService.servicenode = type_name2.servicenode;
					mOnMyServiceCreatedListener.onMyServiceCreated(myService);
				}
				InputTools.HideKeyboard(btn_positive);
				CreateMyServiceDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Loads the categories through WelcomeActivity and fills the wheels when the callback runs. A
	 * null or empty map closes the dialog, since there is nothing to choose.
	 */
	private void getData() {
		WelcomeActivity.loadServiceCategories(context, new ServiceCategoryCallback() {
			@Override
			public void onServiceCategoriesLoaded(Map<ServiceCategory, List<ServiceCategory>> map) {
				if (map == null || map.size() == 0) {
					dismiss();
					return;
				}

				int index = 0;
				types1 = new ServiceCategory[map.size()];
				types2 = new ServiceCategory[map.size()][];
				// Category order follows the map's key iteration order, and types2[i] is built
				// from the list keyed by types1[i], so the two arrays stay aligned by index.
				for (ServiceCategory iterable_element : map.keySet()) {
					types1[index++] = iterable_element;
				}

				for (int i = 0; i < types1.length; i++) {
					List<ServiceCategory> list = map.get(types1[i]);
					ServiceCategory[] array = types2[i] = new ServiceCategory[list.size()];
					int j = 0;
					for (ServiceCategory serviceCategory : list) {
						array[j++] = serviceCategory;
					}
				}

				type1.setViewAdapter(createArrayWheelAdapter(context, types1));
				// The second wheel starts with the children of the first category, which matches
				// selected_type1's default of 0.
				type2.setViewAdapter(createArrayWheelAdapter(context, types2[0]));
			}
		});
	}

	/**
	 * Wraps an array in a wheel adapter that draws each item with the text_view_wheel_item layout.
	 */
	private ArrayWheelAdapter<ServiceCategory> createArrayWheelAdapter(Context context, ServiceCategory[] arr) {
		ArrayWheelAdapter<ServiceCategory> adapter = new ArrayWheelAdapter<ServiceCategory>(context, arr);
		adapter.setItemResource(R.layout.text_view_wheel_item);
		return adapter;
	}

	private ServiceCategory[] types1;
	private ServiceCategory[][] types2;
	/**
	 * Both indices start at 0 and change only through the wheel listeners below.
	 */
	private int selected_type1;
	private int selected_type2;

	private OnWheelChangedListener onWheelChangeListener1 = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			selected_type1 = newValue;
			// The index is recorded first. Rebuilding is then skipped if the categories have not
			// arrived yet or the new index has no row.
			if (types2 == null || types2.length <= newValue) {
				return;
			}
			// Replaces the second wheel's items with the new category's children and moves that
			// wheel back to its first item.
			type2.setViewAdapter(createArrayWheelAdapter(context, types2[newValue]));
			type2.setCurrentItem(0);
		}
	};

	private OnWheelChangedListener onWheelChangeListener2 = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			selected_type2 = newValue;
		}
	};

	public interface OnMyServiceCreatedListener {
		void onMyServiceCreated(MyService myService);
	}

	/**
	 * Limits an EditText to 30 length units, counting each character above code 255 as two units
	 * and every other character as one. For example, 15 wide characters fit exactly, and a 16th
	 * pushes the count to 32 and is cut off.
	 */
	public static class MyServiceTitleLengthTextWatcher implements TextWatcher {

		public static void bindEditText(EditText editText) {
			new MyServiceTitleLengthTextWatcher(editText);
		}

		private EditText editText;
		/**
		 * While reset is true, the watcher is reacting to its own setText call, so the snapshot
		 * and the length check are skipped once and onTextChanged clears the flag.
		 */
		private boolean reset = false;
		private String before_str;

		private MyServiceTitleLengthTextWatcher(EditText editText) {
			this.editText = editText;
			this.editText.addTextChangedListener(this);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (!reset) {
				before_str = s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!reset) {
				String text = s.toString().trim();
				StringBuffer sb = new StringBuffer();
				int length = 0;
				// The count runs over the trimmed text, and sb collects the characters accepted so
				// far. When a character pushes the count past 30, the field is replaced by that
				// accepted prefix.
				for (int i = 0; i < text.length(); i++) {
					char c = text.charAt(i);
					if (c > 255) {
						length += 2;
					} else {
						length++;
					}
					if (length > 30) {
						before_str = sb.toString();
						reset();
						return;
					}
					sb.append(c);
				}
			} else {
				reset = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		/**
		 * The flag is set before setText so the callbacks that setText causes are ignored, and the
		 * cursor is then placed at the end of the restored text. A null snapshot clears the field.
		 */
		private void reset() {
			reset = true;
			if (before_str == null) {
				editText.setText("");
			} else {
				editText.setText(before_str);
				editText.setSelection(before_str.length());
			}
		}

	}
}
