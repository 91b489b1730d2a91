/*
 * Modal filter dialog with three radio groups for sex, distance and sequence. Each group's
 * selection is held as an index into parallel value and id arrays: the constructor turns the
 * caller's starting values into indices, onCreate checks the matching buttons, FilterRadioListener
 * updates the indices as selections change, and FilterButtonListener maps them back to values for
 * the FilterConfirmListener on confirm.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

import java.util.Arrays;

public final class FilterDialog extends Dialog {

	/**
	 * 构造函数
	 */
	public FilterDialog(Context context, int sex, int distance, int sequence,
			FilterConfirmListener listener) {
		super(context, R.style.Dialog);
		// binarySearch finds each value's position in the ascending value arrays, e.g. distance 5
		// in {0, 1, 5, 20} gives index 2; a value not in the array gives a negative index, which
		// onCreate resets to 0.
		sexIndex = Arrays.binarySearch(sexValues, sex);
		distanceIndex = Arrays.binarySearch(distanceValues, distance);
		sequenceIndex = Arrays.binarySearch(sequenceValues, sequence);
		this.listener = listener;
	}

	/**
	 * 对话框初始化函数
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_filter);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();  
		// Width is 90% of the window width kept in the app preferences, e.g. 1080 gives 972; the
		// int cast drops any fraction.
		params.width = (int)(MobileApplication.getInstance().getPrefsHelper().getWindowWidth()*0.9);
		window.setAttributes(params);
		sexGroup = (RadioGroup)findViewById(R.id.rg_sex);
		distanceGroup = (RadioGroup)findViewById(R.id.rg_distance);
		sequenceGroup = (RadioGroup)findViewById(R.id.rg_sequence);
		positiveButton = findViewById(R.id.textView_positive_button);
		negativeButton = findViewById(R.id.textView_negative_button);
		// Clamping must come before the check calls below, which index the id arrays and would
		// throw ArrayIndexOutOfBoundsException on a negative index.
		if (sexIndex < 0) sexIndex = 0;
		if (distanceIndex < 0) distanceIndex = 0;
		if (sequenceIndex < 0) sequenceIndex = 0;
		sexGroup.check(sexIds[sexIndex]);
		distanceGroup.check(distanceIds[distanceIndex]);
		sequenceGroup.check(sequenceIds[sequenceIndex]);
		// One listener instance serves all three groups and tells them apart by group id.
		FilterRadioListener radioListener = new FilterRadioListener(this);
		sexGroup.setOnCheckedChangeListener(radioListener);
		distanceGroup.setOnCheckedChangeListener(radioListener);
		sequenceGroup.setOnCheckedChangeListener(radioListener);
		// Both buttons share one listener; only the positive id triggers the callback, and either
		// one dismisses.
		FilterButtonListener buttonListener = new FilterButtonListener(this);
		negativeButton.setOnClickListener(buttonListener);
		positiveButton.setOnClickListener(buttonListener);
	}
	
	/**
	 * 性别值向量
	 */
	public int[] sexValues = {0, 1, 2};
	
	/**
	 * 距离值向量
	 */
	public int[] distanceValues = {0, 1, 5, 20};
	
	/**
	 * 次序值向量
	 */
	public int[] sequenceValues = {1, 2, 3};
	
	/**
	 * 性别id向量
	 */
	public int[] sexIds = {R.id.sex_all, R.id.sex_male, R.id.sex_female};
	
	/**
	 * 距离id向量
	 */
	public int[] distanceIds = {R.id.distance_1, R.id.distance_2, R.id.distance_3, R.id.distance_4};
	
	/**
	 * 次序id向量
	 */
	public int[] sequenceIds = {R.id.sequence_1, R.id.sequence_2, R.id.sequence_3};
	
	/**
	 * 确认监听接口
	 */
	FilterConfirmListener listener;
	
	/**
	 * 各个控件成员
	 */
	private RadioGroup sexGroup;
	private RadioGroup distanceGroup;
	private RadioGroup sequenceGroup;
	private View positiveButton;
	private View negativeButton;
	
	/**
	 * 记录当前选择的选项索引值
	 */
	public int sexIndex;
	/**
	 * Indices into the matching value and id arrays, written by the constructor, onCreate and
	 * FilterRadioListener, and read on confirm.
	 */
	public int distanceIndex;
	public int sequenceIndex;

}
