/*
 * Parses cached star data with loadStars, then posts 407 to the activity's handler, which fills
 * the list and starts loading data.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.Const;

/**
 * 获取名人缓存
 */
final class StarSoltSaveCallback implements StringCallback {
	private final int type;
	final StarSoltActivity activity;
	
	StarSoltSaveCallback(StarSoltActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onStringLoaded(String content) {
		try {
			activity.loadStars(content, type);
			// The message is sent only after loadStars succeeds. Any exception skips it.
			Message msg = activity.starListHandler
					.obtainMessage(407);
			activity.starListHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时删除缓存文件
			MobileApplication.getInstance().deleteCacheFile(
					Const.getCacheFileName(Const.FileNames.FILENAME_STAR_SOLT_1));
		}
	}
	
}
