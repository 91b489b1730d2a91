/*
 * Handles clicks on the share screen. Clicking activity.deleteButton gathers the checked items
 * from every adapter and stops with a toast if none are checked; otherwise it records a content
 * type in lastTab, starts LoadItemsTask with the recipients and finishes the activity. Other
 * clicks pick a tab from the radio button id and move the pager to it.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShareToCircleClickListener implements View.OnClickListener {
	
	final ShareToCircleActivity activity;
	
	ShareToCircleClickListener(ShareToCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.deleteButton) {
			// Recipients are keyed by uid, cgid and tagid, so an entry checked on two tabs is
			// counted once; e.g. uid u1 checked on tabs 0 and 2 leaves one map entry.
			Map<String, UserInfo> errFriends = new HashMap<String, UserInfo>();
			Map<Integer, ChatRoom> errChatRooms = new HashMap<Integer, ChatRoom>();
			Map<Integer, GroupEnttiy> errGroups = new HashMap<Integer, GroupEnttiy>();
			for (int i = 0; i < activity.adapters.length; i++) {
				List<ConversationItem> checkedItems = activity.adapters[i].getCheckedItems();
				for (int j = 0; j < checkedItems.size(); j++) {
		    		ConversationItem item = checkedItems.get(j);
		    		if (item.source instanceof UserInfo) {
		    			UserInfo u = (UserInfo) item.source;
		    			errFriends.put(u.getUid(), u);
		    		}
		    		else if (item.source instanceof ChatRoom) {
		    			ChatRoom c = (ChatRoom) item.source;
		    			errChatRooms.put(c.cgid, c);
		    		}
		    		else if (item.source instanceof GroupEnttiy) {
		    			GroupEnttiy g = (GroupEnttiy) item.source;
		    			errGroups.put(g.tagid, g);
		    		}
		    	}
			}
			if ((errFriends.size() + errChatRooms.size() + errGroups.size()) == 0) {
				ToastUtils.showToast(activity.context, "请选择要分享的好友!", Toast.LENGTH_SHORT);
				return;
			}
			else {
				// the share type follows whichever content the activity was started with
				if (activity.chatRoom != null) {
	        		// Conditions are tested in order and the first non-null content wins; if all
	        		// are null, lastTab keeps its earlier value.
	        		activity.lastTab = 0;
	        	}
	        	else if (activity.group != null) {
	        		activity.lastTab = 1;
	        	}
	        	else if (activity.friendsDynamic != null) {
	        		activity.lastTab = 2;
	        	}
	        	else if (activity.serviceInfo != null) {
	        		activity.lastTab = 3;
	        	}
	        	else if (activity.userInfo != null) {
	        		activity.lastTab = 4;
	        	}
	        	else if (activity.event != null) {
	        		activity.lastTab = 5;
	    		}
	        	else if (activity.picPath != null) {
	        		activity.lastTab = 6;
	        	}
	        	else if (activity.videoPath != null) {
	        		activity.lastTab = 7;
	        	}
	        	else if (activity.voicePath != null) {
	        		activity.lastTab = 8;
	        	}
	        	else if (activity.chatContent != null) {
	        		activity.lastTab = 9;
	    		}
	        	// The task is started, then the success toast is shown and the activity finished
	        	// straight away, without waiting for the task.
	        	new LoadItemsTask(activity, activity.lastTab, errFriends, errChatRooms, errGroups).execute();
	        	ToastUtils.showToast(activity.getApplicationContext(), "消息发送成功", Toast.LENGTH_SHORT);
	            activity.finish();
	            return;
			}
		}
		
		// Ids not listed leave currentTab unchanged, yet the tab indicators and pager are still
		// refreshed.
		switch (v.getId()) {
		case R.id.rb_friends:
			activity.currentTab = 0;
			break;
			
		case R.id.rb_attentions:
			activity.currentTab = 1;
			break;
			
		case R.id.rb_friends2:
			activity.currentTab = 2;
			break;
			
		case R.id.rb_fans:
			activity.currentTab = 3;
			break;
			
		case R.id.rb_circle:
			activity.currentTab = 4;
			break;
		}
		activity.checkSelectedTab();
		activity.viewPager.setCurrentItem(activity.currentTab);
	}
}
