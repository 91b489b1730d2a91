/*
 * Handles clicks on the share screen. deleteButton sends something to the checked targets, and the
 * tab buttons switch the pager. For deleteButton it gathers the checked items of every tab adapter
 * into maps of users, chat rooms and groups. The first non-null of chatRoom, group, dynamic and
 * serviceUser, checked in that order, decides what is sent. Users get a direct message, and rooms
 * or groups get a message to their hxgroupid. For a tab button it sets currentTab, refreshes the
 * tabs and moves the pager.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShareChatroomToYinXinClickListener implements View.OnClickListener {
	final ShareChatroomToYinXinActivity activity;

	ShareChatroomToYinXinClickListener(ShareChatroomToYinXinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final ShareChatroomToYinXinActivity act = activity;

		if (v == act.deleteButton) {
			// The maps are keyed by uid, cgid and tagid. A target checked on two tabs, such as a
			// user listed under both friends and fans, is sent only once, and the later item
			// replaces the earlier one.
			final Map<String, UserInfo> userMap = new HashMap<String, UserInfo>();
			final Map<Integer, ChatRoom> roomMap = new HashMap<Integer, ChatRoom>();
			final Map<Integer, GroupEnttiy> groupMap = new HashMap<Integer, GroupEnttiy>();

			for (int i = 0; i < act.adapters.length; i++) {
				List<ShareTarget> items = act.adapters[i].getCheckedItems();
				for (int j = 0; j < items.size(); j++) {
					ShareTarget item = items.get(j);
					if (item.source instanceof UserInfo) {
						UserInfo ui = (UserInfo) item.source;
						userMap.put(ui.getUid(), ui);
					} else if (item.source instanceof ChatRoom) {
						ChatRoom cr = (ChatRoom) item.source;
						roomMap.put(cr.cgid, cr);
					} else if (item.source instanceof GroupEnttiy) {
                        GroupEnttiy g = (GroupEnttiy) item.source;
                        groupMap.put(g.tagid, g);
                    }
				}
			}

			// 发送邀请
			if (act.chatRoom != null) {
				// For chat room sharing, users get a room invitation and checked chat rooms a
				// detailed invitation; checked groups are not used.
				for (String key : userMap.keySet()) {
					UserInfo ui = userMap.get(key);
					String hxid = ui.getUid();
					ChatMessageSender
							.sendRoomInvitation(act.chatRoom, hxid, ui);
				}
				for (Integer key : roomMap.keySet()) {
					ChatRoom hr = roomMap.get(key);
					String hxgroupid = hr.hxgroupid;
					ChatMessageSender
							.sendRoomInvitationWithDetail(hr, hxgroupid,
									act.chatRoom);
				}
				return;
			} else if (act.group != null) {
				// For group sharing, users and checked groups are sent to; checked chat rooms are
				// not used.
				for (String key : userMap.keySet()) {
					UserInfo ui = userMap.get(key);
					String hxid = ui.getUid();
					ChatMessageSender.sendGroupInvitation(act.group, hxid, ui);
				}
				for (Integer key : groupMap.keySet()) {
					GroupEnttiy ge = groupMap.get(key);
					String hxgroupid = ge.hxgroupid;
					ChatMessageSender.sendGroupShareCmd(ge, hxgroupid,
							act.group);
				}
				return;
			} else if (act.dynamic != null) {
				// For dynamic sharing, users and chat rooms are sent to; checked groups are not
				// used.
				for (String key : userMap.keySet()) {
					UserInfo ui = userMap.get(key);
					String hxid = ui.getUid();
					ChatMessageSender.sendDynamicCmd(ui, hxid, act.dynamic);
				}
				for (Integer key : roomMap.keySet()) {
					ChatRoom cr = roomMap.get(key);
					ChatMessageSender.sendRoomDynamicCmd(cr, cr.hxgroupid,
							act.dynamic);
				}
				return;
			} else if (act.serviceUser != null) {
				// For service sharing, the room messages also carry act.currentUser; checked
				// groups are not used.
				for (String key : userMap.keySet()) {
					UserInfo ui = userMap.get(key);
					String hxid = ui.getUid();
					ChatMessageSender.sendServiceCmd(ui, hxid, act.serviceUser);
				}
				for (Integer key : roomMap.keySet()) {
					ChatRoom cr = roomMap.get(key);
					ChatMessageSender.sendRoomServiceCmd(cr, act.currentUser,
							cr.hxgroupid, act.serviceUser);
				}
				return;
			}
			// If none of the four sources is set, nothing is sent.
			return;
		}
		// Maps ids to tabs 0 to 5. The loader callbacks pass the same numbers to finishLoading,
		// and rb_friends2 is 2 while rb_friends is 0.
		switch (v.getId()) {
		case R.id.rb_friends:
			act.currentTab = 0;
			break;
		case R.id.rb_attentions:
			act.currentTab = 1;
			break;
		case R.id.rb_friends2:
			act.currentTab = 2;
			break;
		case R.id.rb_fans:
			act.currentTab = 3;
			break;
		case R.id.rb_chatrooms:
			act.currentTab = 4;
			break;
		case R.id.rb_groups:
			act.currentTab = 5;
			break;
		}
		// An unmatched id leaves currentTab as it was, but the tabs and pager are still refreshed.
		act.updateTabs();
		act.viewPager.setCurrentItem(act.currentTab);
	}
}
