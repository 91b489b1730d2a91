/*
 * Handles the age dialog's two buttons: confirm orders the range and reports it, cancel dismisses.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

import com.lordalor.chatbar.R;

final class AgeDialogClickListener implements View.OnClickListener {
	final AgeRangeDialog dialog;

	AgeDialogClickListener(AgeRangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			// 确认按钮
			case R.id.textView_positive_button:
				// Swaps only when both ends are set, since 0 means no limit: 30 and 25 become 25
				// and 30, but 30 and 0 stay.
				if(dialog.minAge > dialog.maxAge && dialog.maxAge != 0) {
					int temp = dialog.maxAge;
					dialog.maxAge = dialog.minAge;
					dialog.minAge = temp;
				}
				dialog.onAgeSelected(dialog, dialog.minAge, dialog.maxAge);
				break;
			// 取消按钮
			case R.id.textView_negative_button:
				dialog.dismiss();
				break;
		}
	}
}
