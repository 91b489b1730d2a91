package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ScreenClickListener implements View.OnClickListener {
    final ScreenActivity activity;

    ScreenClickListener(ScreenActivity screenActivity) {
        this.activity = screenActivity;
    }

    @Override
    public final void onClick(View view) {
        // The delete button is matched by identity before the id switch, so it wins whatever id it
        // carries.
        if (view == this.activity.deleteButton) {
            ScreenActivity.access$400(this.activity);
            return;
        }
        // Each label id goes to its own activity routine, and other ids are ignored.
        switch (view.getId()) {
            case R.id.tv_animal:
                ScreenActivity.access$1200(this.activity);
                return;
            case R.id.tv_blood:
                ScreenActivity.access$800(this.activity);
                return;
            case R.id.tv_age:
                ScreenActivity.access$1000(this.activity);
                return;
            case R.id.tv_constellation:
                ScreenActivity.access$600(this.activity);
                return;
            default:
                return;
        }
    }
}
