/*
 * Reacts to detail callbacks for the multi-tab dynamic activity. Errors appear as a short toast,
 * and an update without an upload failure opens a page for the entity's uid.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.view.DynamicDetailCallback;

final class DynamicItemListener2 implements DynamicDetailCallback
{
	final HotMutiDynamicActivity	activity;

	DynamicItemListener2(HotMutiDynamicActivity activity)
	{
		this.activity = activity;

	}

	public final void onDynamicError(String message)
	{
		ToastUtils.showToast(activity, message, Toast.LENGTH_SHORT);
	}

	public final void onDynamicUpdated(FriendsDynamicEntity entity, boolean uploadFailure)
	{

		if (!uploadFailure)
		{

			// If the uid, as a string, equals groupId, the user center opens; any other uid opens
			// that user's dynamic list with nickname, avatar and background. Failed uploads open
			// nothing.
			if ((entity.getUid() + "").equals(activity.groupId))
				UserCenterActivity.launch(activity, entity.getUid() + "");
			else
			{

				FriendsDynamicActivityNew.openUserDynamic(activity, entity.getUid() + "", entity.getNickname(),
						entity.getMiddleface(), entity.background);
			}
		}
	}

	public final void onDynamicLoaded(FriendsDynamicEntity entity)
	{
	}
}
