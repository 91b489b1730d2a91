/*
 * Handles server replies for the collect list. It branches on the controller's requestType rather
 * than on anything in the reply, so requestType must be set before each request. A load reply
 * replaces the controller's list and switches between the list and the empty view. A delete reply
 * removes the row at selectedIndex. A ret other than 1 shows the server's msg as a toast.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class CollectResultCallback extends ResultResponseHandler {
	private final CollectShareController outer;

	CollectResultCallback(CollectShareController outer) {
		this.outer=outer;
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		// Only ret 1 counts as success; every other value goes to the toast in the else branch.
		if (resultEntity.ret == 1) {
			ResultList resultList;
			switch (outer.requestType) {
			case 1234:
				resultList = resultEntity.getResultListEntity();
				// This replaces the whole list, so a reload drops any rows that were removed
				// locally before it.
				outer.collects=(List) resultList.getList(CollectWithOtherEntity.class);
				if(outer.collects!=null&&!outer.collects.isEmpty()){
					outer.listView.setVisibility(View.VISIBLE);
					outer.emptyView.setVisibility(View.GONE);
					if(outer.collects!=null&&outer.collects.size()>0){
						outer.adapter.entities=outer.collects;
					}
					outer.adapter.notifyDataSetChanged();
					if(outer.firstLoad==true){
						// The scroll is delayed 100 ms so the list has laid out its new rows
						// first. The task clears firstLoad, so later updates keep the scroll
						// position.
						outer.listView.postDelayed(new ScrollToTopTask(outer), 100);
					}
				}else{
					outer.listView.setVisibility(View.GONE);
					outer.emptyView.setVisibility(View.VISIBLE);
				}
				break;
			case 345:
				ToastUtils.showToast(outer.activity, "删除收藏成功", Toast.LENGTH_SHORT);
				if(outer.selectedIndex>=0){
					outer.collects.remove(outer.selectedIndex);
					// Resetting to -1 means a second delete reply without a new selection removes
					// nothing.
					outer.selectedIndex=-1;
					if(outer.collects!=null&&!outer.collects.isEmpty()){
						outer.listView.setVisibility(View.VISIBLE);
						if(outer.collects!=null&&outer.collects.size()>0){
							outer.adapter.entities=outer.collects;
						}
						outer.adapter.notifyDataSetChanged();
						if(outer.firstLoad==true){
							outer.listView.postDelayed(new ScrollToTopTask(outer), 100);
						}
					}else{
						outer.listView.setVisibility(View.GONE);
						outer.emptyView.setVisibility(View.VISIBLE);
					}
					
				}
				break;
			}
		} else {
			ToastUtils.showToast(outer.activity, resultEntity.msg, Toast.LENGTH_SHORT);
		}
		// Returns false on every path.
		return false;
	}
}
