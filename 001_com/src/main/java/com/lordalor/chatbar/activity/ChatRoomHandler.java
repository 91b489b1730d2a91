/*
 * Handles the lookup of the circle the user belongs to, for the call-members screen. A reply with
 * at least one room takes the first room and stores its face URL in chat settings under the room's
 * cgid. It then opens the chat room screen with that room and finishes. An empty result does
 * nothing more.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

/**
 * 查询用户所在圈子的处理结果
 */
final class ChatRoomHandler extends ResultResponseHandler {

	final CallMemebersOnLineActivity activity;

	ChatRoomHandler(CallMemebersOnLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(ResultEntity result) {
		// On error, shows a toast, runs resetRequesting, then returns to MainFragment with
		// FLAG_ACTIVITY_CLEAR_TOP.
		ToastUtils.showToast(this.activity, result.msg, Toast.LENGTH_SHORT);
		this.activity.resetRequesting();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this.activity, MainFragment.class);
		this.activity.startActivity(intent);
		return false;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		this.activity.resetRequesting();

		ResultList resultList = result.getResultListEntity();
		// A count of zero returns early and leaves this screen open. A count above zero is taken
		// to mean the list has at least one element for get(0).
		if (resultList.count == 0) {
			return false;
		}
		List rooms = (List) resultList.getList(ChatRoom.class);
		// 获取到了自己所在的具体的圈子，跳转过去
		this.activity.chatRoom = (ChatRoom) rooms.get(0);
		// The settings key is the numeric cgid as text; for example, cgid 42 stores the face URL
		// under "42".
		MobileApplication
				.getInstance()
				.getChatSettings()
				.saveString(new StringBuilder()
						.append(this.activity.chatRoom.cgid)
						.toString(), this.activity.chatRoom.faceurl);
		Intent intent = new Intent(this.activity, CharRoomActivity.class);
		this.activity.chatRoom.hxgroupid = this.activity.chatRoom.hxgroupid;
		// The room screen gets chatType 2, the Easemob group id, the face URL, ischatview false
		// and the room object itself.
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", this.activity.chatRoom.hxgroupid);
		intent.putExtra("MyfaceuRL", this.activity.chatRoom.faceurl);
		intent.putExtra("ischatview", false);
		intent.putExtra("chatRoom", this.activity.chatRoom);
		this.activity.startActivity(intent);
		// Finishing after the start call removes this screen, so Back from the room doesn't return
		// here.
		this.activity.finish();
		return true;
	}

	@Override
	public final void onFinish() {
		// resetRequesting also runs here, so it runs twice on the error and success paths.
		this.activity.resetRequesting();
		super.onFinish();
	}

}
