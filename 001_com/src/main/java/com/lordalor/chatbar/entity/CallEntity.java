package com.lordalor.chatbar.entity;

/** The call request: starts a paid call to a user. */
public class CallEntity extends BaseRequestParams {
	public static String CALL_TO = "chatbar_cp.php?ac=call&op=call";
	public static final String[] CALL_TO_PARAMS_KEY = new String[] { "touid", "token" };

	static {
		REQUEST_PARAMS_KEY.put(CALL_TO, CALL_TO_PARAMS_KEY);
	}
}
