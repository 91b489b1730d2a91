/*
 * Applies a choice from the header's anonymous-mode popup. After a login check, it stores the
 * chosen id in anonymousStates and notifies the activity.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.RadioPopupMenuCallback;
import com.lordalor.chatbar.util.LoginUtils;

final class HeaderSelectListener implements RadioPopupMenuCallback
{
	final DynamicHeaderClickListener	parent;

	HeaderSelectListener(DynamicHeaderClickListener parent)
	{
		this.parent = parent;

	}

	public final void onItemSelected(int id) {
		if (!LoginUtils.checkLogin(parent.activity)) {
			return;
		}
		// Slot 2 is the tab on which the header listener opens this popup.
		parent.activity.anonymousStates[2] = id;
		parent.activity.onAnonymousModeChanged();
	}
}
