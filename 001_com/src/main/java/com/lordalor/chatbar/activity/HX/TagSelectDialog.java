/*
 * Menu dialog of report options. Picking one closes the dialog and calls reportMember with the
 * group's tagid as a string, the category given at construction and the chosen option.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.lordalor.chatbar.dialog.TitledMenuDialog;

final class TagSelectDialog extends TitledMenuDialog {
	TagSelectDialog(ChatGroupActivity activity, Context context, String title,
			String[] opts, String category) {
		super(context, title, opts);
		this.activity = activity;
		this.category = category;
	}

	final ChatGroupActivity activity;
	private final String category;

	@Override
	public final void onItemSelected(String tag) {
		dismiss();
		ChatGroupActivity.reportMember(this.activity, "" + this.activity.groupInfo.tagid, this.category,
				tag);
	}
}
