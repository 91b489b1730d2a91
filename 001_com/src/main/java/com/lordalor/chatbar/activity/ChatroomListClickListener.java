/*
 * Dispatches clicks on the chat room list screen. The title bar's right image and the three
 * create-room labels open CreateChatRoomActivity, and only the right image checks login first. The
 * three tab buttons switch the ViewPager page.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.CreateChatRoomActivity;
import com.lordalor.chatbar.util.LoginUtils;

final class ChatroomListClickListener implements View.OnClickListener {
    final ChatroomListActivity activity;

    ChatroomListClickListener(ChatroomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The right image is matched by reference, not by id, so showRightImage must return the
        // clicked view itself.
        if(view == activity.showRightImage()) {
        	if(LoginUtils.checkLogin(activity)) {
        		activity.startActivity(new Intent(activity, CreateChatRoomActivity.class));
        	}
        	return;
        }
        switch (view.getId()) {
        // Tab indices do not follow button order: plaza is page 0, mine page 1, circle page 2;
        // currentTab is set first because updateRadioButtons reads it.
        case R.id.rb_plazz:
        	activity.currentTab = 0;
        	activity.updateRadioButtons();
        	activity.viewPager.setCurrentItem(activity.currentTab);
        	break;         
        case R.id.rb_circle:
        	activity.currentTab = 2;
        	activity.updateRadioButtons();
        	activity.viewPager.setCurrentItem(activity.currentTab);
        	break;
        case R.id.rb_mine:
        	activity.currentTab = 1;
        	activity.updateRadioButtons();
        	activity.viewPager.setCurrentItem(activity.currentTab);
        	break;
        case R.id.tv_create_chatroom_of_plazz:
        case R.id.tv_create_chatroom_of_circle:
        case R.id.tv_create_chatroom_of_mine:
        	activity.startActivity(new Intent(activity, CreateChatRoomActivity.class));
        	break;
        default:
        	break;
        }
    }
}
