/*
 * Handles the server reply to a praise on a profile. When ret is 1 it plays a short pop-up on
 * oneText and hides it one second later. It then marks the viewed user as praised, adds one to the
 * praise count and swaps the icon. Network failures show an unknown-host toast.
 */
package com.lordalor.chatbar.activity.friends;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/** 赞请求响应 */
class PraiseCallback extends ResultResponseHandler
{
	final UserCenterActivity owner;

	PraiseCallback(UserCenterActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		try {
			if (result.ret == 1) {
				if (owner.oneText != null) {
					owner.oneText.setVisibility(View.VISIBLE);
					owner.oneText.setAnimation(AnimationUtils
							.loadAnimation(owner.getApplicationContext(),
									R.anim.nn));
	                // new Handler() binds to the looper of the thread running this callback, so
	                // the hide runs on that thread.
	                new Handler().postDelayed(new HidePraiseRunnable(this), 1000);
				}
				owner.viewedUser.setIspraise(1);
				owner.viewedUser.setPraisenum(owner.viewedUser.getPraisenum() + 1);
				// The count is shown as a bare number here, unlike the 万 format used by the full
				// redraw.
				owner.praiseCount.setText(""
						+ owner.viewedUser.getPraisenum());
				owner.praiseImage.setImageResource(R.drawable.icon_ispraise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable, String responseString)
	{
		ToastUtils.showToastRes(owner.getApplicationContext(), R.string.unknown_host);
	}
}
