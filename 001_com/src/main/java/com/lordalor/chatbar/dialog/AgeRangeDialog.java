/*
 * A dialog with two wheels, each listing 不限 followed by ages 18 to 99, for choosing a minimum and
 * a maximum age. The package-private minAge and maxAge fields are the shared state. The wheel
 * listeners write them as a wheel moves. The click listener reads them on confirm, swaps them if
 * reversed and passes them to the abstract onAgeSelected that a subclass supplies. The constructor
 * sets the starting values, and onCreate builds the items and turns each wheel to match; a value
 * of 0 means no limit and leaves that wheel unmoved.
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

/** 年龄范围选择框 */
public abstract class AgeRangeDialog extends Dialog{
	private TextView positiveButton, negativeButton;
	private WheelView minAgeWheel, maxAgeWheel;
	private final int minAgeValue = 18;
	private final int maxAgeValue = 99;
	/**
	 * One slot per age from 18 to 99 plus slot 0 for no limit: 99 - 18 + 2 = 83 entries.
	 */
	private final String[] ageItems = new String[maxAgeValue - minAgeValue + 2];
	private Context context;
	// 默认最小选中年龄为18，最大为22
	int minAge = minAgeValue, maxAge = 22;

	/**
	 * 当前对话框状态发生改变
	 * @param dialog 当前对象
	 * @param minAge 最小年龄，0为不限
	 * @param maxAge 最大年龄，0为不限
	 * @return 改变处理完毕时，退出？
	 */
	public abstract boolean onAgeSelected(AgeRangeDialog dialog, int minAge, int maxAge);

	/**
	 * 构造方法，初始化对象
	 * @param context 上下文环境
	 * @param minAge 显示的最小年龄
	 * @param maxAge 显示的最大年龄
	 */
	public AgeRangeDialog(Context context, int minAge, int maxAge) {
		super(context, R.style.Dialog);
		this.context = context;
		super.setCanceledOnTouchOutside(true);
    	this.minAge = minAge;
    	this.maxAge = maxAge;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_select_age);
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width is 90% of the window width read from the app's preferences helper; for
        // example, 1080 gives 972.
        attr.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9);
        window.setAttributes(attr);
		// 初始化界面元素和响应事件
		positiveButton = (TextView) super.findViewById(R.id.textView_positive_button);
		negativeButton = (TextView) super.findViewById(R.id.textView_negative_button);
		minAgeWheel = (WheelView) super.findViewById(R.id.wv_minAge);
		maxAgeWheel = (WheelView) super.findViewById(R.id.wv_maxAge);
		positiveButton.setOnClickListener(clickListener);
		negativeButton.setOnClickListener(clickListener);
		minAgeWheel.addChangingListener(minAgeListener);
		maxAgeWheel.addChangingListener(maxAgeListener);
		// 初始化年龄选择框
		ageItems[0] = "不限";
		for(int i = 1; i < ageItems.length; i++) {
			// Slot i shows age i + 17, so slot 1 is 18 and slot 82 is 99.
			ageItems[i] = Integer.toString(i+minAgeValue-1);
		}
		ArrayWheelAdapter minAgeAdapter = new ArrayWheelAdapter<String>(context, ageItems);
		ArrayWheelAdapter maxAgeAdapter = new ArrayWheelAdapter<String>(context, ageItems);
		minAgeAdapter.setItemResource(R.layout.text_view_wheel_item);
		maxAgeAdapter.setItemResource(R.layout.text_view_wheel_item);
		minAgeWheel.setViewAdapter(minAgeAdapter);
		maxAgeWheel.setViewAdapter(maxAgeAdapter);
		if(minAge != 0) {
			// This is the inverse of the slot mapping: age 25 goes to slot 25 - 18 + 1 = 8.
			minAgeWheel.setCurrentItem(minAge-minAgeValue+1);
		}
		if(maxAge != 0) {
			maxAgeWheel.setCurrentItem(maxAge-minAgeValue+1);
		}
	}
	
	/**
	 * Field initializers run during construction, so these listeners already exist when onCreate
	 * registers them.
	 */
	private OnWheelChangedListener minAgeListener = new MinAgeChangeListener(this);
	private OnWheelChangedListener maxAgeListener = new MaxAgeChangeListener(this);
	private View.OnClickListener clickListener = new AgeDialogClickListener(this);
}
