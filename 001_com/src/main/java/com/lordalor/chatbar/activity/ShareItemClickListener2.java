/*
 * Runs the share action picked from the share popup's list, using the ShareDate built by the
 * caller. Positions 0 to 4 send to QQ, QZone, Sina Weibo, WeChat and WeChat Moments. Each uses
 * shareImgUrl when it is a non-empty remote URL, otherwise the activity's shareImage. Positions 5
 * and 6 open LoginActivity when logged out; when logged in they start in-app sharing to a circle
 * or to the user's space. Only positions 2, 5 and 6 dismiss the popup.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.onekeyshare.OneKeyShareParams;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;

final class ShareItemClickListener2 implements AdapterView.OnItemClickListener {
	final BaseShareActivity activity;
    private ShareDate shareData;
    
    public ShareItemClickListener2(BaseShareActivity act, ShareDate shareDate)
    {
        activity = act;
        shareData = shareDate;
    }
	
    @Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch(position) {
		case 0: {
			String shareImgUrl = shareData.shareImgUrl;
			QQ.ShareParams params = new QQ.ShareParams();
			params.setTitle(shareData.shareTitle);
			params.setTitleUrl(shareData.shareAddress);
			params.setText(shareData.shareMessage);
			if (shareImgUrl != null && !shareImgUrl.equals("") && shareImgUrl.indexOf("file://") == -1) {
				params.setImageUrl(shareImgUrl);
			} else {
				params.setImagePath(activity.shareImage.getImagePath());
			}
			Platform platform = ShareSDK.getPlatform(QQ.NAME);
			platform.setPlatformActionListener(new ShareCallbackListener(activity));
			platform.share(params);
			break;
		}
		case 1: {
			String shareImgUrl = shareData.shareImgUrl;
			QZone.ShareParams params = new QZone.ShareParams();
			params.setTitle(shareData.shareTitle);
			params.setTitleUrl(shareData.shareAddress);
			params.setText(shareData.shareMessage);
			params.setSiteUrl(shareData.shareAddress);
			// This is the same remote-URL test written in negated form, so the branches are
			// swapped. QZone also gets a site URL, set to the share address.
			if (shareImgUrl == null || shareImgUrl.equals("") || shareImgUrl.indexOf("file://") != -1) {
				params.setImagePath(activity.shareImage.getImagePath());
			} else {
				params.setImageUrl(shareImgUrl);
			}
			Platform platform = ShareSDK.getPlatform(QZone.NAME);
			platform.setPlatformActionListener(new ShareErrorListener(activity));
			platform.share(params);
			break;
		}
		case 2: {
			String shareImgUrl = shareData.shareImgUrl;
			OneKeyShareParams oks = new OneKeyShareParams();
			// The default Weibo text joins the title, a newline, the message, a fixed tag and the
			// address. The branches below may replace it.
			oks.setText(String.valueOf(shareData.shareTitle) + "\n" + shareData.shareMessage
					+ "@时时宝APP" + shareData.shareAddress);
			oks.setUrl(shareData.shareAddress);
			oks.setTitle(shareData.shareTitle);
			oks.silent = false;
			oks.setPlatform(SinaWeibo.NAME);
			oks.dialogMode = true;
			// Dynamic content comes first and always uses the local image with the entity's own
			// share message. Group and chat-room shares only rewrite the text as title:message and
			// set no image. Only the plain case reaches the remote-URL test.
			if (shareData.dynamicEntity != null) {
				oks.setImagePath(activity.shareImage.getImagePath());
				oks.setText(String.valueOf(shareData.dynamicEntity.getShareMessage())
						+ "@时时宝APP" + shareData.shareAddress);
			} else if (shareData.groupEnttiy != null) {
				oks.setText(String.valueOf(shareData.shareTitle) + ":" + shareData.shareMessage
						+ "@时时宝APP" + shareData.shareAddress);
			} else if (shareData.chatRoom != null) {
				oks.setText(String.valueOf(shareData.shareTitle) + ":" + shareData.shareMessage
						+ "@时时宝APP" + shareData.shareAddress);
			} else if (shareImgUrl != null && !shareImgUrl.equals("") && shareImgUrl.indexOf("file://") == -1) {
				oks.setImageUrl(shareImgUrl);
			} else {
				oks.setImagePath(activity.shareImage.getImagePath());
			}
			activity.context.getResources().getString(R.string.app_name);
			oks.disableSSOWhenAuthorize();
			oks.callback = new ShareResultListener2(activity);
			// The share UI opens in dialog mode rather than silently, and its result goes to
			// ShareResultListener2.
			oks.show(activity.context);
			activity.popupWindow.dismiss();
			break;
		}
		case 3: {
			String shareImgUrl = shareData.shareImgUrl;
			Platform platform = ShareSDK.getPlatform(Wechat.NAME);
			Wechat.ShareParams params = new Wechat.ShareParams();
			params.setTitle(shareData.shareTitle);
			params.setText(shareData.shareMessage);
			params.setUrl(shareData.shareAddress);
			params.setShareType(4);
			if (shareImgUrl != null && !shareImgUrl.equals("") && shareImgUrl.indexOf("file://") == -1) {
				params.setImageUrl(shareImgUrl);
			} else {
				// Unlike QQ and QZone, WeChat falls back to the raw image bytes of shareImage
				// rather than a file path.
				params.setImageData(activity.shareImage.imageData);
			}
			platform.setPlatformActionListener(new ShareErrorLogHandler(activity));
			platform.share(params);
			break;
		}
		case 4: {
			String shareImgUrl = shareData.shareImgUrl;
			Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
			WechatMoments.ShareParams params = new WechatMoments.ShareParams();
			params.setTitle(shareData.shareTitle);
			params.setText(shareData.shareMessage);
			params.setUrl(shareData.shareAddress);
			params.setTitleUrl(shareData.shareAddress);
			params.setShareType(4);
			if (shareImgUrl != null && !shareImgUrl.equals("") && shareImgUrl.indexOf("file://") == -1) {
				params.setImageUrl(shareImgUrl);
			} else {
				params.setImageData(activity.shareImage.imageData);
			}
			// For a user card the text becomes a fixed prefix plus the message; other content
			// keeps the plain message.
			if (shareData.userInfo != null) {
				params.setText("时时宝：" + shareData.shareMessage);
			}
			platform.setPlatformActionListener(new ShareRetryListener(activity));
			platform.share(params);
			break;
		}
		case 5:
			// When logged out, the login screen is started for a result with request code 0, and
			// no share starts from this call.
			if(!LoginUtils.isLoggedIn()){
				Intent intent = new Intent();
				intent.setClass(activity.context, LoginActivity.class);
				activity.startActivityForResult(intent, 0);
			}else{
				// The order decides what is shared when several fields are set: dynamic, then
				// service, user and event. If none is set, nothing starts.
				if(shareData.dynamicEntity != null) {  // 分享动态
					ShareToCircleActivity.startForDynamic(activity, shareData.dynamicEntity);
				} else if(shareData.serviceEntity != null) {  // 分享服务
					ShareToCircleActivity.startForService(activity, shareData.serviceEntity);
				} else if(shareData.userInfo != null){  // 名片
					ShareToCircleActivity.startForUser(activity, shareData.userInfo);
				} else if(shareData.event != null) {
					ShareToCircleActivity.startForEvent(activity, shareData.event);
				}
			}
			activity.popupWindow.dismiss();
			break;
		case 6:
		    // type -1 and an empty json are the values passed on when the user is logged out or no
		    // field matches, because the start call below runs after either branch.
		    int type = -1;
		    String json = "";
			if(!LoginUtils.isLoggedIn()){
				Intent intent = new Intent();
				intent.setClass(activity.context, LoginActivity.class);
				activity.startActivityForResult(intent, 0);
			}else{
			    // The priority differs from position 5: group comes first, then event, user,
			    // service and chat room. Each is serialized to JSON with type code 5, 2, 3, 1 or 4
			    // respectively.
			    if(shareData.groupEnttiy != null){
			        type = 5;
			        json = JsonUtil.toJson(shareData.groupEnttiy);
                }else if(shareData.event != null){
					type = 2;
					json = JsonUtil.toJson(shareData.event);
				}else if(shareData.userInfo != null){
                    type = 3;
                    json = JsonUtil.toJson(shareData.userInfo);
                }else if(shareData.serviceEntity != null){
                    type = 1;
                    json = JsonUtil.toJson(shareData.serviceEntity);
                }else if(shareData.chatRoom != null){
                    type = 4;
                    json = JsonUtil.toJson(shareData.chatRoom);
                }
			}
			
            ShareToSpaceActivity.start(activity, type, json);
			activity.popupWindow.dismiss();
			break;
        default:
            break;
		}
	}
}
