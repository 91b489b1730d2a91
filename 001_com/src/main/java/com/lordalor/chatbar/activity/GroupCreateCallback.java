/*
 * Completes a group save on the edit screen once the server answers. On success it toasts the
 * message, replaces the stored group through dialogManager by deleting the tagid entry and then
 * saving the entity, and writes the new name and pic onto the group conversation's last message
 * and onto emGroup. It then returns the group as RESULT_OK, opens the group chat if asked and
 * finishes. Errors toast the server message and network failures the unknown-host text; onFinish
 * clears isSaving and hides the loading view.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class GroupCreateCallback extends ResultResponseHandler {
	final EditGroudActivity activity;

	GroupCreateCallback(EditGroudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.isSaving = false;
		activity.hideLoading();
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		
		//如果存在,就删除原先的群资料
		activity.dialogManager.deleteGroup(activity.groupEntity.tagid+"");
		//保存群资料
		activity.currentUser.getUid();
		activity.dialogManager.saveGroup(activity.groupEntity);
		//修改环信群
		EMMessage emMessage = EMChatManager.getInstance().getConversation(activity.groupEntity.hxgroupid).getLastMessage();
		
		if (emMessage != null) {
			emMessage.setAttribute("cgname", activity.groupEntity.getTagname());
			// A null pic is written as an empty string attribute.
			emMessage.setAttribute("pic", activity.groupEntity.pic == null ? "" : activity.groupEntity.pic);
		}
		if (activity.emGroup != null) {
			activity.emGroup.setGroupName(activity.groupEntity.getTagname());
		}
		
		Intent intent = new Intent();
		intent.putExtra("group", activity.groupEntity);
		activity.setResult(Activity.RESULT_OK, intent);
		// With goToChat set, ChatGroupActivity opens with chatType 2 and the group's hxgroupid;
		// the edit screen finishes either way.
		if (activity.goToChat) {
			Intent groupIntent = new Intent(activity, ChatGroupActivity.class);
			groupIntent.putExtra("chatType", 2);
			groupIntent.putExtra("groupId", activity.groupEntity.hxgroupid);
			groupIntent.putExtra("ischatview", true);
			groupIntent.putExtra("groupEnttiy", activity.groupEntity);
			activity.startActivity(groupIntent);
		}
		activity.finish();
		return true;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtils.showToastRes(activity.getApplicationContext(),
				R.string.unknown_host);
	}
}
