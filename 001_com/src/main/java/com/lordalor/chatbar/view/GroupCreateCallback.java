/*
 * Receives the result of a group-creation request for a conversation panel. Every outcome hides
 * the panel's progress bar and clears its requesting flag. Success also stores the group locally
 * and opens its group chat.
 */
package com.lordalor.chatbar.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class GroupCreateCallback extends ResultResponseHandler {

	final ConversationListPanel owner;

	private final String groupName;

	GroupCreateCallback(ConversationListPanel owner, String groupName) {
		this.owner = owner;
		this.groupName = groupName;
	}

	@Override
	public final boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(owner.appContext, resultEntity.msg, Toast.LENGTH_SHORT);
		owner.progressBar.setVisibility(View.GONE);
		owner.requesting = false;
		return false;
	}

	@Override
	public final void onFinish() {
		owner.progressBar.setVisibility(View.GONE);
		owner.requesting = false;
		super.onFinish();
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		owner.progressBar.setVisibility(View.GONE);
		owner.requesting = false;
		// The group entity is built from the server result and saved through GroupDao. It is then
		// passed whole as the groupEnttiy extra, alongside its hxgroupid.
		GroupEnttiy enttiy = GroupEnttiy.createInstance(resultEntity);
		GroupDao dao = new GroupDao(owner.activity);
		//将群组信息保存至本地数据库
		dao.saveGroup(enttiy);
		//进入群聊
		Intent intent = new Intent(owner.activity, ChatGroupActivity.class);
		// The chat activity receives chat type 2, with ischatview set to false.
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", enttiy.hxgroupid);
		intent.putExtra("ischatview", false);
		intent.putExtra("groupEnttiy", enttiy);
		owner.activity.startActivity(intent);
		return true;
	}

}
