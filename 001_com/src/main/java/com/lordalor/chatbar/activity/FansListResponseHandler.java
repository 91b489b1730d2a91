/*
 * Applies one page of fans-list results to FansOrAttentionListActivity, using the activity's page
 * counter to decide whether to replace or append, and advancing it after each accepted page.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class FansListResponseHandler extends ResultResponseHandler {
	final FansOrAttentionListActivity activity;
	
	FansListResponseHandler(FansOrAttentionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		// Both indicators are stopped whichever gesture started the request, before the base class
		// finishes.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		super.onFinish();
	}
	
	@Override
	public boolean onSuccess(ResultEntity retEntity) {
        // Page 1 acts as a refresh, so old entries are dropped before the new ones are added.
        if (activity.page == 1) {
          activity.users.clear();
        }
        
        try {
			if (retEntity.ret == 1) {
			    ResultList resultListEntity = retEntity.getResultListEntity();
			    // A reply for a different page than expected is not appended and does not advance
			    // the counter.
			    if (resultListEntity.page != activity.page) {
			    	activity.adapter.notifyDataSetChanged();
			    	return true;
			    }
			    // A count below perpage, such as 12 against 20, or a count of 0 marks the last
			    // page and disables load-more.
			    if (resultListEntity.count == 0 || resultListEntity.count < resultListEntity.perpage) {
			    	activity.listView.setCanLoadMore(false);
			    } else {
					activity.listView.setCanLoadMore(true);
			    }
				activity.users.addAll(resultListEntity.getList(UserInfo.class));
			    activity.page++;
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), retEntity.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        activity.adapter.notifyDataSetChanged();
        return true;
	}
}
