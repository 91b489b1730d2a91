/*
 * Decides where the splash screen goes when message 1911 arrives; other message codes are ignored.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordalor.chatbar.fragment.MainFragment;

final class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1911:
            // On first launch the flag is recorded and the welcome view gives way to the guide
            // pager, whose enter button later opens MainFragment; otherwise MainFragment opens at
            // once and this activity finishes.
            if (activity.firstLaunch) {
                WelcomeActivity.markFirstLaunch();
    
                activity.welcomeView.setVisibility(View.GONE);
                activity.pagerContainer.setVisibility(View.VISIBLE);
            } else {
                final Intent intent = new Intent();
                intent.setClass(activity, MainFragment.class);
                activity.startActivity(intent);
    
                activity.finish();
            }
            break;
        }
    }
}
