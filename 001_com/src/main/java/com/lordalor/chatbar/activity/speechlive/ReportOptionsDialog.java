/*
 * Menu of report reasons for one member; choosing a reason dismisses the menu, then sends the
 * report with the group's tagid converted to a string, the target id and the chosen reason text.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.content.Context;

import com.lordalor.chatbar.dialog.TitledMenuDialog;

final class ReportOptionsDialog extends TitledMenuDialog
{
	final ChatChannelActivity activity;
	
	private final String targetId;
	
	ReportOptionsDialog(ChatChannelActivity activity, Context context, String title, String[] items, String targetId)
	{
		super(context, title, items);
		this.activity = activity;
		this.targetId = targetId;
	}
	
	@Override
	public final void onItemSelected(String reason)
	{
		dismiss();
		activity.reportMember(new StringBuilder(String.valueOf(activity.group.tagid)).toString(), targetId, reason);
	}

}
