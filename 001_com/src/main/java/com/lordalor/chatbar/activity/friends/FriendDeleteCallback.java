/*
 * After a friend is deleted, shows a success toast and removes that uid's entries from the profile
 * screen's dynamic adapter. It reaches the screen through the dialog that started the request.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

class FriendDeleteCallback extends ResultResponseHandler {
		
		final FriendDeleteDialog dialog;
		
		private final String friendUid;

		FriendDeleteCallback(FriendDeleteDialog dialog, String friendUid) {
			this.dialog = dialog;
			this.friendUid = friendUid;
		}

		@Override
		public boolean onSuccess(ResultEntity result) {
			ToastUtils.showToast(dialog.owner.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT);
			// friendUid is the key given to removeByDoid.
			dialog.owner.dynamicAdapter.removeByDoid(friendUid);
			return true;
		}
	}
