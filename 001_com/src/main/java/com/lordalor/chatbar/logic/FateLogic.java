/*
 * Sends row and page as a POST to the FateEntity.GET_FATE endpoint, and the handler receives the
 * reply.
 */
package com.lordalor.chatbar.logic;

import com.lordalor.chatbar.entity.FateEntity;

public final class FateLogic extends RequestLogic {
	public static void getFate(com.loopj.android.http.AsyncHttpResponseHandler handler,
			String row, String page) {
		postRequest(FateEntity.GET_FATE, handler, row, page);
	}

}
