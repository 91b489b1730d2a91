/*
 * Takes the text entered in a whistle-blow dialog and reports the activity's current group by its
 * tagid. The activity stays marked as requesting until TagReportCallback's onFinish clears the
 * flag.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.WhistleBlowListener;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

final class TagReportListener implements WhistleBlowListener {
	final GroupInformationActivity activity;
	TagReportListener(GroupInformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSubmit(String supportText) {
		activity.requesting = true;
		FriendsDynamicLogic.reportContent(activity.group.tagid + "", "tagid", supportText, new TagReportCallback(this));
	}
}
