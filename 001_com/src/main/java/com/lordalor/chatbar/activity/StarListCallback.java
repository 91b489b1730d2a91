/*
 * Passes the star data returned by the server to StarSoltActivity.loadStars, together with the
 * type given at construction.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 人名组件
 */
final class StarListCallback extends ResultResponseHandler {
	private final int type;
	final StarSoltActivity activity;

	StarListCallback(StarSoltActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public boolean onSuccess(ResultEntity t) {
		// If handleLoginRedirect returns true for this error code, the data is not parsed.
		if (!MobileApplication.getInstance().handleLoginRedirect(
				activity, t.error_code)) {
			String content = t.data;
			try {
				activity.loadStars(content, type);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(activity.getApplicationContext(), "解析失败",
						Toast.LENGTH_SHORT);
			}
		}
		return true;
	}

}
