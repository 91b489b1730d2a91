/*
 * Handles the actions on a dynamic in the user-center list. Every action except onDynamicClick
 * first stores the dynamic and its view in the activity's dynamicEntity and dynamicDetailView
 * fields. The avatar, like, share and delete actions also require a login before they open another
 * screen. The report action opens the source of the dynamic by fromtype, and reads that source
 * from the Fromdo object when the dynamic is a forward.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.activity.ForwardDynamicActivity;
import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.activity.ServiceInfoActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.view.DynamicDetailView;

/**
 * 对动态的各种操作
 */
final class UserCenterDynamicActionListener implements com.lordalor.chatbar.view.DynamicActionListener {

    final UserCenterActivity activity;

    UserCenterDynamicActionListener(final UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    @Override
	public void onDynamicClick(final FriendsDynamicEntity dynamic) {
		// Called once an unfinished upload's record is deleted (its menu's 删除): removes the
		// adapter row with the same uploadId. A tap on the body goes to onDeleteClick.
		activity.dynamicAdapter.removeByUploadId(dynamic.uploadId);
	}

	@Override
	public void onAvatarClick(final FriendsDynamicEntity dynamic, final DynamicDetailView dynamicDetailView) {
		// After the login check this opens GiftAcitvity for the dynamic with the value 2.
		if(!LoginUtils.checkLogin(activity)){
			return;
		}
		activity.dynamicEntity = dynamic;
		activity.dynamicDetailView = dynamicDetailView;
		GiftAcitvity.start(activity, dynamic, 2);
	}

	@Override
	public void onLikeClick(final FriendsDynamicEntity dynamic, final DynamicDetailView dynamicDetailView) {
		if(!LoginUtils.checkLogin(activity)){
			return;
		}
		activity.dynamicEntity = dynamic;
		activity.dynamicDetailView = dynamicDetailView;
		// This opens ForwardDynamicActivity with the value 3 rather than sending any like request.
		ForwardDynamicActivity.startForward(activity, 3, dynamic);
	}

	@Override
	public void onShareClick(final FriendsDynamicEntity dynamic, final DynamicDetailView dynamicDetailView) {
		if(!LoginUtils.checkLogin(activity)){
			return;
		}
		activity.dynamicEntity = dynamic;
		activity.dynamicDetailView = dynamicDetailView;
		// Share and delete open the same detail screen and differ only in the last argument: 1
		// here and -1 in onDeleteClick.
		FriendsDynamicDetailActivityNew.launch(activity, dynamic, 1);
	}

	@Override
	public void onDeleteClick(final FriendsDynamicEntity dynamic, final DynamicDetailView dynamicDetailView) {
		if(!LoginUtils.checkLogin(activity)){
			return;
		}
		activity.dynamicEntity = dynamic;
		activity.dynamicDetailView = dynamicDetailView;
		FriendsDynamicDetailActivityNew.launch(activity, dynamic, -1);
	}

	@Override
	public void onReportClick(final FriendsDynamicEntity dynamic, final DynamicDetailView dynamicDetailView) {
		// Unlike the avatar, like, share and delete actions, this one has no login check.
		activity.dynamicEntity = dynamic;
		activity.dynamicDetailView = dynamicDetailView;
		if (!dynamic.isFormdo()) {
			// fromtype picks the target: 1 is a service, 2 a help page with share data, 3 a user's
			// center, 4 a chatroom and 5 a group; any other value does nothing.
			switch (dynamic.fromtype) {
			case 1:
				ServiceInfoActivity.start(activity.context, dynamic.serv.spaceserid + "", dynamic.serv.uid + "", dynamic.serv.nickname);
				break;
			case 2:
				HelpActivity.startWithShare(activity, dynamic.activity.avatar, dynamic.activity.extra, dynamic.activity.url, dynamic.activity.userName,
						dynamic.activity);
				break;
			case 3:
				// 名帖
				UserCenterActivity.launch(activity, dynamic.user.uid + "");
				break;
			case 4:
				// 群
				ChatroomInformationActivity.startChatroom(activity, dynamic.chatgroup.cgid + "");
				break;
			case 5:
				// 主题
				GroupInformationActivity.open(activity, dynamic.mtag.tagid.toString());
				break;
			default:
				break;
			}
		} else {
			// 如果是转发
			FriendsDynamicEntity.Fromdo fromObject = dynamic.getFromdoObj();
			switch (fromObject.fromtype) {
			case 1:
				ServiceInfoActivity.start(activity.context, fromObject.serv.spaceserid + "", fromObject.serv.uid + "", fromObject.serv.nickname);
				break;
			case 2:
				HelpActivity.startWithShare(activity, fromObject.activity.avatar, fromObject.activity.extra, fromObject.activity.url, fromObject.activity.userName,
						fromObject.activity);
				break;
			case 3:
				// 名帖
				UserCenterActivity.launch(activity, fromObject.user.uid + "");
				break;
			case 4:
				// 群
				ChatroomInformationActivity.startChatroom(activity, fromObject.chatgroup.cgid + "");
				break;
			case 5:
				// 主题
				GroupInformationActivity.open(activity, fromObject.mtag.tagid.toString());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCommentClick(final FriendsDynamicEntity dynamic, final DynamicDetailView dynamicDetailView) {
		// This only records the dynamic and its view; it opens no screen.
		activity.dynamicEntity = dynamic;
		activity.dynamicDetailView = dynamicDetailView;
	}
}
