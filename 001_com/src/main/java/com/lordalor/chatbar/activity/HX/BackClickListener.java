/*
 * Click listener that treats any tap on its view as a press of the back key in
 * ChatSettingActivity.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    BackClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
