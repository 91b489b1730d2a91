/*
 * Response handler for the blacklist request: on a result with ret 1 and a non-empty list it
 * appends the returned users to the activity's blackList and refreshes its adapter.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.util.List;

final class BackListCallback extends ResultResponseHandler {

	BackListCallback(BackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onSuccess(ResultEntity entity) {
		// Returns false only when ret is 1 and the count is 0; every other result, including any
		// ret other than 1, returns true.
		if (entity.ret == 1 ) {

			ResultList lst = entity.getResultListEntity();
			if (lst.count == 0) {
				return false;
			}
			
			List<UserInfo> blacks = lst.getList(UserInfo.class);
			activity.blackList.addAll(blacks);
			activity.adapter.notifyDataSetChanged();
			return true;
		}
		return true;
	}

	final BackListActivity activity;

}
