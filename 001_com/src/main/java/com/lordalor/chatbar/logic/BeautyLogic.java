/*
 * Sends a GET with gender, row and page to the BeautyEntity.GET_BEAUTY endpoint through
 * RequestLogic, and sends gender 0 as 1.
 */
package com.lordalor.chatbar.logic;

import com.lordalor.chatbar.entity.BeautyEntity;

public final class BeautyLogic extends RequestLogic {
	public static void getBeauty(com.loopj.android.http.AsyncHttpResponseHandler handler,
			int gender, String row, String page) {
		if (gender == 0) {
			gender = 1;
		}
		getRequest(BeautyEntity.GET_BEAUTY, handler,
				String.valueOf(gender), row, page);
	}

}
