/*
 * The same header and tab handling for the four-page activity. The pop-up comes from showChatMenu
 * and is anchored to the tapped image.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ChatroomAndGroupClickListener2 implements View.OnClickListener {
	final ChatroomAndGroupActivity2 activity;

	ChatroomAndGroupClickListener2(ChatroomAndGroupActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == this.activity.showRightImage()) {
			ChatroomAndGroupActivity2.showChatMenu(this.activity).showAsDropDown(v, 0, 0);
			return;
		}
		switch (v.getId()) {
		case R.id.rb_nearby:
			this.activity.viewPager.setCurrentItem(0);
			this.activity.updateRadioButtons();
			return;
		case R.id.rb_hot:
			this.activity.viewPager.setCurrentItem(1);
			this.activity.updateRadioButtons();
			return;
		// Button order and page order differ: rb_my goes to page 3 and rb_circle to page 2. Each
		// case then calls updateRadioButtons so the buttons match the new page.
		case R.id.rb_my:
			this.activity.viewPager.setCurrentItem(3);
			this.activity.updateRadioButtons();
			return;
		case R.id.rb_circle:
			this.activity.viewPager.setCurrentItem(2);
			this.activity.updateRadioButtons();
			return;
		default:
			return;
		}
	}
}
