/*
 * Turns a checked radio tab into a pager page: the attention tab selects page 0 and the fans tab
 * selects page 1.
 */
package com.lordalor.chatbar.activity;

import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

final class FriendAndFansTabListener implements RadioGroup.OnCheckedChangeListener {
    final FriendAndFansActivity activity;

    private FriendAndFansTabListener(FriendAndFansActivity activity) {
        this.activity = activity;
    }

    FriendAndFansTabListener(FriendAndFansActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index;
        switch (checkedId) {
        case R.id.tx_contacts_attention:
            index = 0;
            break;
        case R.id.tx_contacts_fans:
            index = 1;
            break;
        default:
            // Any other checked id maps to -1, which leaves the pager where it is.
            index = -1;
            break;
        }
        if (index != -1) {
            activity.pager.setCurrentItem(index);
        }
    }

}
