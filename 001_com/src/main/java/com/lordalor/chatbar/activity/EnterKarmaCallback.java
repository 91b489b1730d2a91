/*
 * Handles the server reply to a match search on EnterKarmaActivity: onStart raises the activity's
 * searching flag, and the failure and success paths lower it and cancel the search animations. A
 * 200 reply is parsed into a ResultEntity, where ret 0 carries an error code and ret 1 carries a
 * user list. The first list fills the activity's users and creates the FriendsAdapter, and later
 * replies add at most one new user at the top. When nothing usable arrives, the search state shows
 * results only if users already exist.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.adapter.FriendsAdapter;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import java.util.List;

final class EnterKarmaCallback extends ResultResponseHandler {
	final EnterKarmaActivity activity;
	
	EnterKarmaCallback(EnterKarmaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {
        activity.searching = false;
        
        Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
        activity.floatAnimation.cancel();
        
        if (activity.users == null || activity.users.isEmpty()) {
          activity.showSearchState(false);
        } else {
          activity.showSearchState(true);
        }
        
    }
	
	@Override
	public void onStart() {
		activity.searching = true;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
        activity.searching = false;
        activity.slideOutAnimation.cancel();
        activity.floatAnimation.cancel();
		// Only status 200 is handled; any other code leaves the screen as is apart from the
		// cancelled animations.
		switch (statusCode) {
			case 200 : {
				try {
					ResultEntity retEntity = JsonUtil.fromJson(content, ResultEntity.class);
					if (retEntity.ret == 0) {
						// Error codes other than these two change nothing on screen.
						if (retEntity.error_code == 101001) {
							Toast.makeText(activity, "没有登录!", Toast.LENGTH_SHORT).show();
							activity.showSearchState(false);
						} else if (retEntity.error_code == 101002) {
							Toast.makeText(activity, "未找到有缘用户!", Toast.LENGTH_SHORT).show();
							if (activity.users == null || activity.users.isEmpty()) {
								activity.showSearchState(false);
							} else {
								activity.showSearchState(true);
							}
						}
					} else if (retEntity.ret == 1) {
				    	ResultList resultListEntity = retEntity.getResultListEntity();
				    	List<UserInfo> uls = resultListEntity.getList(UserInfo.class);
				        if (uls == null || uls.isEmpty()) {
				        	Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
				            if (activity.users == null || activity.users.isEmpty()) {
				              activity.showSearchState(false);
				            } else {
				              activity.showSearchState(true);
				            }
				            // This break leaves the switch, skipping the adapter update.
				            break;
				        }
						
				        activity.showSearchState(true);
				        // A null adapter marks the first successful result: the list is filled
				        // first, then the adapter and the item click handler are attached.
				        if (activity.adapter == null) {
				        	activity.users.addAll(uls);
				        	activity.adapter = new FriendsAdapter(activity.users,  activity);
				        	activity.adapter.notifyDataSetChanged();
							activity.fateListView.setAdapter(activity.adapter);
							activity.fateListView.setOnItemClickListener(activity);
				        } else {
				        	//检查是否已有数据
							boolean lo = false;
        			        // Only the first returned user is checked; it is inserted at index 0
        			        // when no existing user has its uid, so existing uids 5 and 9 with a
        			        // new uid 9 leave the list unchanged.
        			        for (UserInfo newu : activity.users) {
        			        	if (newu.getUid().equals(uls.get(0).getUid())) {
        			        		lo = true;
        			        	}
        			        }
        			        if (!lo) {
        			        	activity.users.add(0, uls.get(0));
        	        			activity.adapter.notifyDataSetChanged();
        			        }
				        }
					}
					
					
				} catch (Exception e) {
					// Parse or list errors are printed and otherwise ignored.
					e.printStackTrace();
				}
			} break;
		}
	}
	
	@Override
	public boolean onSuccess(ResultEntity retEntity) {
		return false;
	}
}
