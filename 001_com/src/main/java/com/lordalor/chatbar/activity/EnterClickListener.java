/*
 * Click handler for the enter button on the last guide page: it opens MainFragment from the
 * adapter's WelcomeActivity, then finishes that activity so it leaves the back stack.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.fragment.MainFragment;

final class EnterClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    EnterClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent();
        intent.setClass(adapter.activity, MainFragment.class);
        adapter.activity.startActivity(intent);

        adapter.activity.finish();
    }
}
