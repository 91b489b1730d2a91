/*
 * Click handler for the find-more screen. The right title button and the delete control both open
 * the screen for administering find items; clicks on any other view do nothing.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class FindMoreClickListener implements View.OnClickListener {
    final FindMoreActivity findMoreActivity;

    FindMoreClickListener(FindMoreActivity findMoreActivity) {
        this.findMoreActivity = findMoreActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
            case R.id.my_noti_delete:
                AdministerFindItemsActivity.launch(this.findMoreActivity);
                break;
        }
    }
}
