/*
 * Runs on the controller's thread and turns download messages into UI. A what of 1 updates the
 * shown percentage. A what of 2 shows a failure and lets an outside touch dismiss the dialog. A
 * what of 3 closes the dialog and shares the downloaded file. The branch is chosen by mediaType
 * and by the target fields the controller set earlier. A chat target needs a non-null shareBean;
 * otherwise shareType picks circle sharing or ReleaseDynamicActivity.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.activity.ShareToCircleActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class ShareProgressHandler extends Handler {
	private final CollectShareController outer;

	ShareProgressHandler(CollectShareController outer) {
		this.outer=outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			String msgStr;
			double rate = 100.0D;
			// With no known total, the rate stays at 100. Example: 512 of 2048 bytes gives
			// 100*512/2048 = 25.0, shown as 25%.
			if (outer.totalBytes > 0L) {
				rate = 100.0D * outer.downloadedBytes / outer.totalBytes * 1.0D;
			}
			msgStr = String.format("加载(%.0f%%)", rate);
			if (outer.loadingDialog != null)
				outer.loadingDialog.onComplete(msgStr);
			break;
		case 2:
			outer.loadingDialog.onComplete("加载资源失败,请检查网络和存储卡");
			outer.loadingDialog.setCancelableOnTouchOutside(true);
			break;
		case 3:
			outer.loadingDialog.dismissSafely();
			// Video needs both files on disk. If either is missing, a wait toast is shown, and the
			// activity still finishes below.
			if (outer.mediaType == 1) {
				File videoF = new File(outer.videoPath);
				File thumbF = new File(outer.thumbPath);
				if (videoF.exists() && thumbF.exists()) {
					if(outer.shareBean!=null&&outer.shareUser!=null){
						ChatMessageSender.sendVideo(outer.currentUser, outer.shareUser, outer.context, outer.videoPath, thumbF.getPath(), outer.videoLength);
					}else if(outer.shareBean!=null&&outer.shareGroup!=null){
						ChatMessageSender.sendVideo(outer.currentUser, outer.shareGroup, outer.context, outer.videoPath, thumbF.getPath(), outer.videoLength);
					}else if(outer.shareBean!=null&&outer.shareRoom!=null){
						ChatMessageSender.sendVideo(outer.currentUser, outer.shareRoom, outer.context, outer.videoPath, thumbF.getPath(), outer.videoLength);
					}else if(outer.shareType==1){
						ShareToCircleActivity.startWithVideo(outer.activity,
								outer.videoPath, thumbF.getPath(), outer.videoLength + "");
					}else{
						// With no chat target and shareType other than 1, the video goes to
						// ReleaseDynamicActivity as JSON with type code 4.
						FriendsDynamicEntity.Video video=new FriendsDynamicEntity.Video();
						video.file=videoF.getPath();
						video.length=outer.videoLength;
						video.thumb=outer.thumbPath;
						ReleaseDynamicActivity.startForShare(outer.activity,4,JsonUtil.toJson(video), false, 1);
					}
				} else {
					ToastUtils.showToast(outer.context, "资源正在加载,请稍后！", Toast.LENGTH_SHORT);
				}
			}else if (outer.mediaType == 2) {
				if(outer.shareBean!=null&&outer.shareUser!=null){
					ChatMessageSender.sendVoice(outer.currentUser, outer.shareUser, outer.context, outer.audioPath, outer.audioLength);
				}else if(outer.shareBean!=null&&outer.shareGroup!=null){
					ChatMessageSender.sendVoice(outer.currentUser, outer.shareGroup, outer.context, outer.audioPath, outer.audioLength);
				}else if(outer.shareBean!=null&&outer.shareRoom!=null){
					ChatMessageSender.sendVoice(outer.currentUser, outer.shareRoom, outer.context, outer.audioPath, outer.audioLength);
				}else if(outer.shareType==1){
					ShareToCircleActivity.startWithVoice(outer.activity,
							outer.audioPath,
							outer.audioLength + "");
				}else   if(outer.shareType==2){
					FriendsDynamicEntity.Audio audio=new FriendsDynamicEntity.Audio();
					audio.file=outer.audioPath;
					audio.length=outer.audioLength;
					ReleaseDynamicActivity.startForShare(outer.activity,3,JsonUtil.toJson(audio), false, 1);
				}
			}else if (outer.mediaType == 3) {
				if(outer.shareBean!=null&&outer.shareUser!=null){
					ChatMessageSender.sendImage(outer.currentUser, outer.shareUser, outer.context, outer.picPath);
				}else if(outer.shareBean!=null&&outer.shareGroup!=null){
					ChatMessageSender.sendImage(outer.currentUser, outer.shareGroup, outer.context, outer.picPath);
				}else if(outer.shareBean!=null&&outer.shareRoom!=null){
					ChatMessageSender.sendImage(outer.currentUser, outer.shareRoom, outer.context, outer.picPath);
				}else if(outer.shareType==1){
					ShareToCircleActivity.startWithPicPath(outer.activity,
							outer.picPath);
				}else   if(outer.shareType==2){
					ReleaseDynamicActivity.startForShare(outer.activity,3,outer.picPath, false, 1);
				}
			}
			// Every completion finishes the activity with RESULT_OK, whichever branch ran.
			outer.activity.setResult(Activity.RESULT_OK);
			outer.activity.finish();
			break;
		}
	}
}
