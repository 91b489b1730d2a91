/*
 * Routes taps from a dynamic detail view back into the multi-tab dynamic activity. Most handlers
 * record the tapped entity and its view on the activity as currentEntity and detailView, so the
 * activity keeps the last entity acted on. Several handlers stop at a failed login check before
 * that state is touched. The report handler opens a page chosen by a source type, read from either
 * the entity itself or its forwarded origin.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.activity.friends.GiftAcitvity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailView;

//动态详情中的点击事件
final class DynamicDetailActionListener implements DynamicActionListener
{
	final HotMutiDynamicActivity	activity;

	DynamicDetailActionListener(HotMutiDynamicActivity activity)
	{
		this.activity = activity;

	}

	@Override
	public final void onAvatarClick(FriendsDynamicEntity entity, DynamicDetailView detailView)
	{
		// When the login check fails, currentEntity and detailView keep their earlier values and
		// no screen opens.
		if (!LoginUtils.checkLogin(activity))
		{
			return;
		}
		activity.currentEntity = entity;
		activity.detailView = detailView;
		GiftAcitvity.start(activity, entity, 2);
	}

	@Override
	public final void onCommentClick(FriendsDynamicEntity entity, DynamicDetailView detailView)
	{
		// Comment taps only record the entity and view, with no login check and no screen opened
		// here.
		activity.currentEntity = entity;
		activity.detailView = detailView;
	}

	@Override
	public final void onDeleteClick(FriendsDynamicEntity entity, DynamicDetailView detailView)
	{
		if (!LoginUtils.checkLogin(activity))
		{
			return;
		}
		activity.currentEntity = entity;
		activity.detailView = detailView;
		// Delete and share both open the new detail screen and differ only in the third argument,
		// which is -1 here and 1 in onShareClick.
		FriendsDynamicDetailActivityNew.launch(activity, entity, -1);
	}

	@Override
	public final void onDynamicClick(FriendsDynamicEntity entity)
	{
		// Removes the entity, matched by uploadId, from the list controller of the tab now shown;
		// listControllers is indexed by pager position.
		activity.listControllers[activity.viewPager.getCurrentItem()].removeByUploadId(entity.uploadId);
	}

	@Override
	public final void onLikeClick(FriendsDynamicEntity entity, DynamicDetailView detailView)
	{
		if (!LoginUtils.checkLogin(activity))
		{
			return;
		}
		activity.currentEntity = entity;
		activity.detailView = detailView;

		ForwardDynamicActivity.startForward(activity, 3, entity);
	}

	@Override
	public final void onReportClick(FriendsDynamicEntity entity, DynamicDetailView detailView)
	{
		activity.currentEntity = entity;

		activity.detailView = detailView;

		// When isFormdo is false, the entity's own fromtype and fields are used; when true, those
		// of getFromdoObj are used. Type 1 opens a service page, 2 a help page with share data, 3
		// a user center, 4 a chatroom page and 5 a group page, and any other value opens nothing.
		if (!entity.isFormdo())
		{

			switch (entity.fromtype)
			{
			case 1:
				ServiceInfoActivity.start(activity.context, entity.serv.spaceserid + "", entity.serv.uid + "", entity.serv.nickname);
				break;
			case 2:
				HelpActivity.startWithShare(activity, entity.activity.avatar, entity.activity.extra, entity.activity.url, entity.activity.userName, entity.activity);
				break;
			case 3:
				UserCenterActivity.launch(activity, entity.user.uid + "");
				break;
			case 5:
				GroupInformationActivity.open(activity, entity.mtag.tagid.toString());
				break;
			case 4:
				ChatroomInformationActivity.startChatroom(activity, entity.chatgroup.cgid + "");
				break;
			}
		}

		else
		{
			com.lordalor.chatbar.bean.FriendsDynamicEntity.Fromdo fromdo = entity.getFromdoObj();
			switch (fromdo.fromtype)
			{
			case 1:
				ServiceInfoActivity.start(activity.context, fromdo.serv.spaceserid + "", fromdo.serv.uid + "", fromdo.serv.nickname);
				break;
			case 2:
				HelpActivity.startWithShare(activity, fromdo.activity.avatar, fromdo.activity.extra, fromdo.activity.url, fromdo.activity.userName,
						fromdo.activity);
				break;
			case 3:
				UserCenterActivity.launch(activity, fromdo.user.uid + "");
				break;
			case 5:
				GroupInformationActivity.open(activity, fromdo.mtag.tagid.toString());
				break;
			case 4:
				ChatroomInformationActivity.startChatroom(activity, fromdo.chatgroup.cgid + "");
				break;
			}
		}
	}

	@Override
	public final void onShareClick(FriendsDynamicEntity entity, DynamicDetailView detailView)
	{
		if (!LoginUtils.checkLogin(activity))
		{
			return;
		}
		activity.currentEntity = entity;
		activity.detailView = detailView;
		FriendsDynamicDetailActivityNew.launch(activity, entity, 1);
	}
}
