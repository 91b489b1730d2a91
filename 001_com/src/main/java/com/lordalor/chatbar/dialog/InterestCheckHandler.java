/*
 * Keeps the interest window's selection map in step with checkbox changes, allows at most five,
 * and marks the window changed.
 */
package com.lordalor.chatbar.dialog;

import android.widget.Toast;

import com.lordalor.chatbar.adapter.CheckItem;
import com.lordalor.chatbar.adapter.CheckItemListener;
import com.lordalor.chatbar.util.ToastUtils;

final class InterestCheckHandler implements CheckItemListener {
	final InterestSelectWindow popup;

	InterestCheckHandler(InterestSelectWindow popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onItemChecked(CheckItem e, boolean isChecked) {
		// This is true only when a check is refused because five interests are already chosen.
		boolean resultChecked = false;
		// 已选中该项目
		if(isChecked) {
			// 不允许超过5个兴趣爱好
			if(popup.selectedInterests.size() >= 5) {
				ToastUtils.showToast(popup.activity, "兴趣爱好上限为5个", Toast.LENGTH_SHORT);
				resultChecked = true;
			} else {
				popup.selectedInterests.put(e.id, e);
				popup.changed = true;
			}
			// 已选择该项目，并取消了选择
		} else {
			// Unchecking counts as a change only if the id was held.
			if(popup.selectedInterests.containsKey(e.id)) {
				popup.selectedInterests.remove(e.id);
				popup.changed = true;
			}
		}
		return resultChecked;
	}
}
