/*
 * Two voice wall requests, each passed to the inherited getRequest as positional arguments.
 */
package com.lordalor.chatbar.logic;

import com.lordalor.chatbar.entity.VoiceWallEntity;

public final class VoiceWallLogic extends RequestLogic {

	/**
	 * 获取列表
	 * @param callback
	 * @param pageIndex
	 * @param uid
	 */
	public static void getVoiceList(com.loopj.android.http.AsyncHttpResponseHandler callback, int pageIndex,String lastTime, String uid) {
		getRequest(VoiceWallEntity.VOICE_LIST, callback, 
				pageIndex <= 0 ? 1 : pageIndex, lastTime, uid);
	}

	public static void voiceUp(com.loopj.android.http.AsyncHttpResponseHandler callback, String id) {
		// The literal 1 always follows the id.
		getRequest(VoiceWallEntity.VOICE_UP, callback, id, "1");
	}
	
}
