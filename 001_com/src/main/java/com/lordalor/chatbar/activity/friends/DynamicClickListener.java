/*
 * Turns updates from a dynamic-detail view into navigation. If the dynamic's author is the user
 * this profile shows, a new profile screen opens; otherwise that author's dynamics list opens.
 * Deletions and loads cause no navigation, and errors show as a toast.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.view.DynamicDetailCallback;

class DynamicClickListener implements DynamicDetailCallback
{
	final UserCenterActivity owner;

    DynamicClickListener(UserCenterActivity activity)
    {
    	owner = activity;
    }
    
	@Override
	public void onDynamicLoaded(FriendsDynamicEntity serverEntity) {
	}

	@Override
	public void onDynamicUpdated(FriendsDynamicEntity serverEntity, boolean isDelete) {
		if(!isDelete){
			// The numeric uid is made a string with + "" so it can be compared with targetUid.
			if((serverEntity.getUid() + "").equals(owner.targetUid)){
				// Both branches launch the same uid, because in the first one the current user's
				// uid equals the author's.
				if(owner.currentUser.getUid().equals(serverEntity.getUid() + "")){
					UserCenterActivity.launch(owner, (owner.currentUser.getUid()));
				}else{
					UserCenterActivity.launch(owner, (serverEntity.getUid() + ""));
				}
			}else{
				FriendsDynamicActivityNew.openUserDynamic(owner, serverEntity.getUid() + "", serverEntity.getNickname(),
						serverEntity.getBigface(), serverEntity.background);
			}
		}
	}

	@Override
	public void onDynamicError(String error) {
		ToastUtils.showToast(owner, error, Toast.LENGTH_SHORT);
	}
}
