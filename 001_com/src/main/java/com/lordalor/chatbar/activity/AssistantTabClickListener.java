/*
 * Maps the two tab buttons to pager pages: rb_inform to page 0 and rb_alias to page 1.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class AssistantTabClickListener implements View.OnClickListener {
    final ChatroomAssistantActivity activity;

    AssistantTabClickListener(ChatroomAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tab is stored and the buttons are updated before the pager moves, so a page-change
        // callback fired by setCurrentItem sees the new tab. Unknown ids do nothing.
        switch (v.getId()) {
            case R.id.rb_inform:
                this.activity.currentTab = 0;
                this.activity.updateTabCheck();
                this.activity.viewPager.setCurrentItem(this.activity.currentTab);
                return;
            case R.id.rb_alias:
                this.activity.currentTab = 1;
                this.activity.updateTabCheck();
                this.activity.viewPager.setCurrentItem(this.activity.currentTab);
                return;
            default:
                return;
        }
    }
}
