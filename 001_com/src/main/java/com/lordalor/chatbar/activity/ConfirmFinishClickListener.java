/*
 * Closes the verification activity when the clicked view is the confirm button, and ignores clicks
 * from any other view it is attached to.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ConfirmFinishClickListener implements View.OnClickListener
{
	final ApplyVerifyActivity3	activity;

	ConfirmFinishClickListener(ApplyVerifyActivity3 activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_confirm:
			activity.finish();
			break;
		}

	}
}
