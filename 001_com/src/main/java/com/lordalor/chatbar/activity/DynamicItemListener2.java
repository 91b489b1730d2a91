package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.view.DynamicDetailCallback;

final class DynamicItemListener2 implements DynamicDetailCallback
{
	final HotMutiDynamicActivity	activity;

	DynamicItemListener2(HotMutiDynamicActivity paramHotMutiDynamicActivity)
	{
		activity = paramHotMutiDynamicActivity;

	}

	public final void onDynamicError(String paramString)
	{
		ToastUtils.showToast(activity, paramString, Toast.LENGTH_SHORT);
	}

	public final void onDynamicUpdated(FriendsDynamicEntity paramFriendsDynamicEntity, boolean paramBoolean)
	{

		if (!paramBoolean)
		{

			if ((paramFriendsDynamicEntity.getUid() + "").equals(activity.groupId))
				UserCenterActivity.launch(activity, paramFriendsDynamicEntity.getUid() + "");
			else
			{

				FriendsDynamicActivityNew.openUserDynamic(activity, paramFriendsDynamicEntity.getUid() + "", paramFriendsDynamicEntity.getNickname(),
						paramFriendsDynamicEntity.getMiddleface(), paramFriendsDynamicEntity.background);
				FriendsDynamicActivityNew.openUserDynamic(activity, paramFriendsDynamicEntity.getUid() + "", paramFriendsDynamicEntity.getNickname(),
						paramFriendsDynamicEntity.getMiddleface(), paramFriendsDynamicEntity.background);
			}
		}
	}

	public final void onDynamicLoaded(FriendsDynamicEntity paramDataPage)
	{
	}
}
