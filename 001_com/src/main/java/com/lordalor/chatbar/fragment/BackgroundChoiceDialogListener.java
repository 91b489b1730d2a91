/*
 * Reacts to a choice in an integer-indexed menu dialog opened from a header click handler: the
 * first entry opens the individual background screen, and any other position does nothing.
 */
package com.lordalor.chatbar.fragment;

import android.app.Dialog;

import com.lordalor.chatbar.activity.ChoiceIndividualBackgroundActivity;
import com.lordalor.chatbar.dialog.IntMenuCallback;

final class BackgroundChoiceDialogListener implements IntMenuCallback{
	final HeaderClickListener headerClickListener;


	  BackgroundChoiceDialogListener(HeaderClickListener headerClickListener)
	  {
	    this.headerClickListener = headerClickListener;
	  }

	@Override
	public void onItemSelected(Dialog dialog, int position) {
		switch (position) {
		case 0:
			// The activity is taken from the header listener's fragment at click time.
			ChoiceIndividualBackgroundActivity.start(headerClickListener.fragment.getActivity());
			break;
			
		default:
			break;
		}
	}

}
