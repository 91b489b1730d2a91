/*
 * Handles a tap on a friend's follow control after the fast-click and login checks: an attention
 * value of "1" unfollows, and "0" follows, first asking through a dialog to unblock the user if
 * they are blacklisted.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.lordalor.chatbar.util.LoginUtils;

final class AttentionClickListener implements View.OnClickListener {
    final FriendsInfoActivity activity;

    AttentionClickListener(FriendsInfoActivity friendsInfoActivity) {
        activity = friendsInfoActivity;
    }

    @Override
	public void onClick(final View view) {
		if (LoginUtils.isFastClick()) {
			return;
		}
		if (!LoginUtils.checkLogin(activity)) {
			return;
		}
		// Any other attention value, null included, falls through, so the tap does nothing.
		if ("1".equals(activity.userInfo.getAttention())) {
			activity.cancelAttention();
		} else if ("0".equals(activity.userInfo.getAttention())) {
			if ("1".equals(activity.userInfo.getInmyblacklist())) {
				// 拉黑属性为1表示已经拉黑
				UnblockConfirmDialog builder = new UnblockConfirmDialog(this, activity, "您已经拉黑了该用户，确定要取消拉黑,并且关注对方吗?");
				builder.show();
			} else {
				activity.addAttention();
			}
		}
	}
}
