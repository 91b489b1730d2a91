/*
 * Click listener that removes PhoneStateReceiver's static callView through removeCallView, using
 * the Context captured when the listener was built.
 */
package com.lordalor.chatbar.reveiver;

import android.content.Context;
import android.view.View;

final class PhoneStateClickListener implements View.OnClickListener {

    private final Context context;

    PhoneStateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        PhoneStateReceiver.removeCallView(this.context, PhoneStateReceiver.callView);
    }
}
