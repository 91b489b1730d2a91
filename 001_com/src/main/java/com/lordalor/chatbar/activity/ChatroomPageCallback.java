/*
 * Handles a page load for one of the three chat room lists, chosen by pageIndex 0 to 2. Success
 * hands the result to ChatroomListActivity.onChatroomsLoaded with that index; onFinish always
 * stops that list's refresh and load-more indicators and shows its empty view.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ChatroomPageCallback extends ResultResponseHandler {
	final ChatroomListActivity activity;
	
	private final int pageIndex;

	ChatroomPageCallback(ChatroomListActivity activity, int index) {
		this.activity = activity;
		this.pageIndex = index;
	}

	@Override
	public boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg,
       		Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFinish() {
		activity.hideLoading();	
		// Only lists 1 and 2 have pull-to-refresh switched back on here; list 0 keeps its setting.
		if(pageIndex == 2 || pageIndex == 1){
			activity.listViews[pageIndex].setCanRefresh(true);
		}
		activity.listViews[pageIndex].stopLoadMore();
		activity.listViews[pageIndex].stopRefresh();
		activity.emptyViews[pageIndex].setVisibility(View.VISIBLE);
	}
    
	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		switch (pageIndex) {
			case 0:
				ChatroomListActivity.onChatroomsLoaded(activity, resultEntity, 0);
				break;
			case 1:
				ChatroomListActivity.onChatroomsLoaded(activity, resultEntity, 1);
				break; 
			case 2:
				ChatroomListActivity.onChatroomsLoaded(activity, resultEntity, 2);
				break;
			default:
				break;
		}   
		return true;
	}
	
}
