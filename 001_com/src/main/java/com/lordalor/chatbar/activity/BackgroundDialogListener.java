/*
 * Handles the background menu opened from the header. Choosing the first item (index 0) opens the
 * individual background chooser over the header listener's activity, and any other index does
 * nothing.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class BackgroundDialogListener implements IntMenuCallback
{
	final DynamicHeaderClickListener	parent;

	BackgroundDialogListener(DynamicHeaderClickListener parent)
	{
		this.parent = parent;
		
	}

	public final void onItemSelected(Dialog dialog, int index)
	{
		switch (index)
		{
		case 0:
			ChoiceIndividualBackgroundActivity.start(parent.activity);
			break;
		}

	}
}
