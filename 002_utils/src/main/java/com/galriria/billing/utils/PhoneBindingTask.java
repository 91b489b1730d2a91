package com.galriria.billing.utils;

import android.content.Context;

/** Looks up the mobile number bound to this device; a number found is saved under "mymobile". */
public class PhoneBindingTask
{
	final Context context;

	public PhoneBindingTask(Context context)
	{
		this.context = context;
	}

	/** Runs the lookup at url on the calling thread; true when a number came back and was saved. */
	public boolean queryMobileNumber(String url)
	{
		boolean[] out = new boolean[1];
		new MobileNumberCallback(this, url, out).run();
		return out[0];
	}
}
