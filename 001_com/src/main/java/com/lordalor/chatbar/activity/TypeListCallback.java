package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.ChatRoomListAdapter;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;

/** Fills the list with a page of chat rooms of one type; page 1 replaces the rows, a full page allows loading the next. */
final class TypeListCallback extends ResultResponseHandler {
	final ChatroomListByTypeActivity activity;

	TypeListCallback(ChatroomListByTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public void onFinish() {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		if (activity.page == 1) {
			activity.chatrooms.clear();
		}
		ResultList resultList = resultEntity.getResultListEntity();
		Collection<ChatRoom> rooms = resultList.getList(ChatRoom.class);
		if (rooms != null) {
			activity.chatrooms.addAll(ChatRoomListAdapter.wrapRooms(rooms));
		}
		if (rooms != null && rooms.size() != 0 && rooms.size() >= resultList.perpage) {
			activity.listView.setCanLoadMore(true);
			activity.page++;
		} else {
			activity.listView.setCanLoadMore(false);
		}
		activity.adapter.notifyDataSetChanged();
		return true;
	}
}
