package com.lordalor.chatbar.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;

final class ShareItemClickListener implements View.OnClickListener {
	final ShareChatroomItemsActivity activity;

	ShareItemClickListener(ShareChatroomItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_to_yinxin:
			// Needs login. A chat room takes precedence over a group; without a chat room, group
			// is passed even if null.
			if (LoginUtils.checkLogin(activity)) {
				if (activity.chatRoom != null) {
					ShareToCircleActivity.start(activity, activity.chatRoom);
					break;
				}
				ShareToCircleActivity.start(activity, activity.group);
			}
			break;
		case R.id.share_to_space:
			if (LoginUtils.checkLogin(activity)) {
				// Type 4 goes with a chat room and 5 with a group; with neither, nothing is
				// shared.
				if (activity.chatRoom != null) {
					ShareToSpaceActivity.start(activity, 4,
							JsonUtil.toJson(activity.chatRoom));
					break;
				}
				if (activity.group != null) {
					ShareToSpaceActivity.start(activity, 5,
							JsonUtil.toJson(activity.group));
				}
			}
			break;
		// Unlike the two cases above, these shares do not check login.
		case R.id.share_to_weixin_moments:
			activity.shareToWechatMoments(activity.shareData,
					activity.shareData.shareImgUrl);
			break;
		case R.id.share_to_weixin_friends:
			activity.shareToWechat(activity.shareData,
					activity.shareData.shareImgUrl);
			break;
		case R.id.share_to_qq_zone: {
			ShareDate shareData = activity.shareData;
			QZone.ShareParams spQZone = new QZone.ShareParams();
			spQZone.setTitle(shareData.shareTitle);
			spQZone.setTitleUrl(shareData.shareAddress);
			spQZone.setText(shareData.shareMessage);
			spQZone.setSiteUrl(shareData.shareAddress);
			// With isShareLogo the app icon's local path is shared instead of shareImgUrl.
			if (shareData.isShareLogo) {
				spQZone.setImagePath(activity.app.appIconPath);
			} else {
				spQZone.setImageUrl(shareData.shareImgUrl);
			}
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			// Success and error toasts come from ShareChatroomPlatformListener.
			qzone.setPlatformActionListener(new ShareChatroomPlatformListener(
					activity));
			qzone.share(spQZone);
			break;
		}
		case R.id.share_to_qq_friends:
			activity.shareToQQ(activity.shareData,
					activity.shareData.shareImgUrl);
			break;
		case R.id.share_to_sina:
			activity.shareOneKey(activity.shareData,
					activity.shareData.shareImgUrl);
			break;
		default:
			break;
		}
	}
}
