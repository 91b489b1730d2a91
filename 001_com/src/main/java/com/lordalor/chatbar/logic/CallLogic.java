/*
 * Posts a uid and token to the CallEntity.CALL_TO endpoint, and the handler receives the reply.
 */
package com.lordalor.chatbar.logic;

import com.lordalor.chatbar.entity.CallEntity;

public final class CallLogic extends RequestLogic {
	public static void getCall(com.loopj.android.http.AsyncHttpResponseHandler handler,
			String uid, String token) {
		postWithParams(CallEntity.CALL_TO, handler, uid, token);
	}

}
