/*
 * Sends share actions from two share panels. Built with a BaseActivity and a ShareDate, it serves
 * as an item listener and reads the title, address, message and image from that ShareDate. It then
 * calls the activity's share helpers or opens the circle and space activities. Built with a
 * ShareChatroomItemsActivity, it serves as a click listener: it switches on the clicked view id
 * and reads shareData, chatRoom and group from that activity. Circle and space targets check login
 * first.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;

/**
 * Maps share-panel positions to targets: 0 QQ, 1 QZone, 2 one-key, 3 WeChat, 4 WeChat Moments, 5
 * circle, 6 space. Others are ignored. As a click listener it serves the share views of
 * ShareChatroomItemsActivity.
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Provides the share helpers and popupWindow. When the one-argument constructor is used, it is
     * the same object as chatroomActivity.
     */
    final BaseActivity activity;
    /**
     * Only the two-argument constructor sets this, so onItemClick depends on that constructor.
     */
    private ShareDate shareData;
    /**
     * Set only by the one-argument constructor and null otherwise; onClick reads everything from
     * it.
     */
    final ShareChatroomItemsActivity chatroomActivity;

    public ShareItemClickListener(BaseActivity activity, ShareDate shareDate) {
        this.activity = activity;
        this.shareData = shareDate;
        this.chatroomActivity = null;
    }

    ShareItemClickListener(ShareChatroomItemsActivity activity) {
        this.activity = activity;
        this.chatroomActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Case 6 passes these defaults of "" and -1 on when no entity is set.
        String json = "";
        int shareType = -1;
        Intent intent;
        switch (position) {
            // QQ, one-key, WeChat and WeChat Moments are handed to the activity's helpers,
            // together with the ShareDate and its image URL.
            case 0:
                this.activity.shareToQQ(this.shareData, this.shareData.shareImgUrl);
                return;
            case 1:
                BaseActivity baseActivity = this.activity;
                String imageUrl = this.shareData.shareImgUrl;
                // QZone is built inline: title URL and site URL both point at shareAddress, and
                // results go to a ShareFailureListener for the activity.
                QZone.ShareParams shareParams = new QZone.ShareParams();
                shareParams.setTitle(shareData.shareTitle);
                shareParams.setTitleUrl(shareData.shareAddress);
                shareParams.setText(shareData.shareMessage);
                shareParams.setSiteUrl(shareData.shareAddress);
                // Missing, empty or local images fall back to the bundled share logo.
                if (imageUrl == null || imageUrl.equals("") || imageUrl.indexOf("file://") != -1) {
                    shareParams.setImagePath(baseActivity.app.getShareLogoPath());
                } else {
                    shareParams.setImageUrl(imageUrl);
                }
                // The listener is attached before share() so that this share's result reaches it.
                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                platform.setPlatformActionListener(new ShareFailureListener(baseActivity));
                platform.share(shareParams);
                return;
            case 2:
                this.activity.shareOneKey(this.shareData, this.shareData.shareImgUrl);
                // In this method, only the one-key path and the logged-in circle and space paths
                // dismiss the popup; the QQ, QZone and WeChat paths leave it open.
                this.activity.popupWindow.dismiss();
                return;
            case 3:
                this.activity.shareToWechat(this.shareData, this.shareData.shareImgUrl);
                return;
            case 4:
                this.activity.shareToWechatMoments(this.shareData, this.shareData.shareImgUrl);
                return;
            case 5:
                // Circle sharing checks the entities in a fixed order: dynamic, service, user,
                // then event. The first one that is not null is used; if none is set, the popup is
                // only dismissed.
                if (LoginUtils.isLoggedIn()) {
                    if (this.shareData.dynamicEntity != null) {
                        ShareToCircleActivity.startForDynamic(this.activity, this.shareData.dynamicEntity);
                    } else if (this.shareData.serviceEntity != null) {
                        ShareToCircleActivity.startForService(this.activity, this.shareData.serviceEntity);
                    } else if (this.shareData.userInfo != null) {
                        ShareToCircleActivity.startForUser(this.activity, this.shareData.userInfo);
                    } else if (this.shareData.event != null) {
                        ShareToCircleActivity.startForEvent(this.activity, this.shareData.event);
                    }
                    this.activity.popupWindow.dismiss();
                    return;
                }
                // When logged out, LoginActivity opens with request code 0 and the popup stays
                // open.
                intent = new Intent();
                intent.setClass(this.activity, LoginActivity.class);
                this.activity.startActivityForResult(intent, 0);
                return;
            case 6:
                if (LoginUtils.isLoggedIn()) {
                    // Space sharing uses another order: group (type 5), event (2), user (3),
                    // service (1), chat room (4). The chosen entity is turned into JSON; for
                    // example, a ShareDate with both event and userInfo gives type 2 with the
                    // event's JSON.
                    if (this.shareData.groupEnttiy != null) {
                        shareType = 5;
                        json = JsonUtil.toJson(this.shareData.groupEnttiy);
                    } else if (this.shareData.event != null) {
                        shareType = 2;
                        json = JsonUtil.toJson(this.shareData.event);
                    } else if (this.shareData.userInfo != null) {
                        shareType = 3;
                        json = JsonUtil.toJson(this.shareData.userInfo);
                    } else if (this.shareData.serviceEntity != null) {
                        shareType = 1;
                        json = JsonUtil.toJson(this.shareData.serviceEntity);
                    } else if (this.shareData.chatRoom != null) {
                        shareType = 4;
                        json = JsonUtil.toJson(this.shareData.chatRoom);
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(this.activity, LoginActivity.class);
                    this.activity.startActivityForResult(intent, 0);
                }
                ShareToSpaceActivity.start(this.activity, shareType, json);
                this.activity.popupWindow.dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onClick(View v) {
        // Switches on the clicked view's id among the share_to_* views; unknown ids do nothing.
        ShareChatroomItemsActivity activity = chatroomActivity;
        switch (v.getId()) {
            case R.id.share_to_yinxin:
                // Continues only when checkLogin returns true. For circle sharing, a chat room
                // takes precedence over the group.
                if (LoginUtils.checkLogin(activity)) {
                    if (activity.chatRoom != null) {
                        ShareToCircleActivity.startForChatRoom(activity, activity.chatRoom);
                        break;
                    }
                    ShareToCircleActivity.startForGroup(activity, activity.group);
                }
                break;
            case R.id.share_to_space:
                if (LoginUtils.checkLogin(activity)) {
                    // Space sharing uses type 4 for a chat room and 5 for a group, the same codes
                    // as in onItemClick; if neither is set, nothing starts.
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
            // The WeChat, QQ-friends and Sina paths call the share helpers on the chatroom
            // activity with its shareData and image URL.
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
                // Here the image follows shareData.isShareLogo: true uses the app icon path, and
                // false passes shareImgUrl unchanged.
                if (shareData.isShareLogo) {
                    spQZone.setImagePath(activity.app.appIconPath);
                } else {
                    spQZone.setImageUrl(shareData.shareImgUrl);
                }
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                // Results go to a ShareChatroomPlatformListener for this activity.
                qzone.setPlatformActionListener(new ShareChatroomPlatformListener(
                        activity));
                qzone.share(spQZone);
                break;
            }
            case R.id.share_to_qq_friends:
                activity.shareToQQ(activity.shareData,
                        activity.shareData.shareImgUrl);
                break;
            // The Sina view uses shareOneKey, the same helper as position 2 in onItemClick.
            case R.id.share_to_sina:
                activity.shareOneKey(activity.shareData,
                        activity.shareData.shareImgUrl);
                break;
            default:
                break;
        }
    }
}
