/*
 * Keeps the filter dialog's selected indices in step with its radio groups: on each change it
 * searches the group's id array for the newly checked button id and stores that position as the
 * group's index.
 */
package com.lordalor.chatbar.dialog;

import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

import java.util.Arrays;

final class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * 构造函数
	 * @param dialog
	 */
	FilterRadioListener(FilterDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 实现接口
	 */
	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		// Groups are told apart by their layout ids; a change in any other group is ignored.
		switch (group.getId()) {
		case R.id.rg_sex:
			dialog.sexIndex = Arrays.binarySearch(dialog.sexIds, id);
			break;
		case R.id.rg_distance:
			dialog.distanceIndex = Arrays.binarySearch(dialog.distanceIds, id);
			break;
		case R.id.rg_sequence:
			dialog.sequenceIndex = Arrays.binarySearch(dialog.sequenceIds, id);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 对象成员
	 */
	final FilterDialog dialog;

}
