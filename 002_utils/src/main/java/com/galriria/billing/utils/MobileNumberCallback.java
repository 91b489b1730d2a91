/*
 * Parses the response body as JSON, and when its result is 200 with a non-blank mobile value,
 * saves that number under "mymobile" and sets out[0] to true for the caller.
 */
package com.galriria.billing.utils;

import org.json.JSONException;
import org.json.JSONObject;

class MobileNumberCallback extends HttpRunner
{
	final boolean[] out;
	final PhoneBindingTask outer;

	MobileNumberCallback(final PhoneBindingTask outer, final String url,
			boolean[] out)
	{
		super(url);
		this.outer = outer;
		this.out = out;
	}

	/**
	 * Failures are ignored, so out[0] keeps the value the caller gave it.
	 */
	@Override
	protected void onFailed(int statueCode, String errorMessage)
	{
	}

	@Override
	protected void onSuccess(byte[] body)
	{
		try
		{
			if (body == null || body.length == 0)
				return;
			JSONObject jsonObj = new JSONObject(Util.bytesToString(body));
			int rptCode = jsonObj.getInt("result");
			if (rptCode == 200)
			{
				String mobileNumber = jsonObj.getString("mobile");
				if (mobileNumber != null && !"".equals(mobileNumber.trim()))
				{
					// Remember the returned number and flag success to the caller
					Util.saveString(outer.context, "mymobile", mobileNumber);
					out[0] = true;
				}
			}

		} catch (JSONException e)
		{
			// Malformed JSON or a missing result or mobile key ends here, leaving out[0]
			// unchanged.
			e.printStackTrace();
		}
	}

}
