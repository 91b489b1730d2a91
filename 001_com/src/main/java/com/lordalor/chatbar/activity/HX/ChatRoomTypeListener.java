/*
 * Keeps the activity's chatRoomType string in step with a three-button radio group.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

final class ChatRoomTypeListener implements RadioGroup.OnCheckedChangeListener {
    final CreateChatRoomActivity activity;

    ChatRoomTypeListener(CreateChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reads the group's checked id rather than checkedId. radio0, radio1 and radio2 map to
        // "1", "2" and "3". Any other id, such as -1 after the group is cleared, leaves
        // chatRoomType unchanged.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio0:
                activity.chatRoomType = "1";
                break;
            case R.id.radio1:
                activity.chatRoomType = "2";
                break;
            case R.id.radio2:
                activity.chatRoomType = "3";
                break;
            default:
                break;
        }
    }
}
