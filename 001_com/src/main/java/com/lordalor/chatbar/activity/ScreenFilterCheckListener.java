/*
 * Turns radio-button choices in three ScreenActivity groups (time, sex and distance) into
 * zero-based indexes stored on the activity. The outer switch picks the group by its id, and the
 * inner switch maps the checked button to an index. An unknown group or an unknown button leaves
 * every index unchanged.
 */
package com.lordalor.chatbar.activity;

import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

final class ScreenFilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ScreenActivity activity;

    ScreenFilterCheckListener(ScreenActivity screenActivity) {
        this.activity = screenActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Starts at 2, so the cases that only break (female sex and the third distance) store 2
        // without assigning it themselves.
        int i = 2;
        switch (radioGroup.getId()) {
            case R.id.rg_time:
                switch (checkedId) {
                    case R.id.rb_time_1:
                        i = 0;
                        break;
                    case R.id.rb_time_2:
                        i = 1;
                        break;
                    case R.id.rb_time_3:
                        i = 2;
                        break;
                    case R.id.rb_time_4:
                        i = 3;
                        break;
                    default:
                        // An unrecognised button returns before the store, which keeps the
                        // previous time index.
                        return;
                }
                this.activity.timeIndex = i;
                return;
            case R.id.rg_sex:
                switch (checkedId) {
                    case R.id.rb_sex_unlimited:
                        i = 0;
                        break;
                    case R.id.rb_sex_male:
                        i = 1;
                        break;
                    case R.id.rb_sex_female:
                        // Keeps the initial 2, so female maps to index 2, following unlimited at 0
                        // and male at 1.
                        break;
                    default:
                        return;
                }
                this.activity.sexIndex = i;
                return;
            case R.id.rg_distance:
                switch (checkedId) {
                    case R.id.rb_distance_1:
                        i = 0;
                        break;
                    case R.id.rb_distance_2:
                        i = 1;
                        break;
                    case R.id.rb_distance_3:
                        // Keeps the initial 2, which fits its place between the first two buttons
                        // at 0 and 1 and the fourth at 3.
                        break;
                    case R.id.rb_distance_4:
                        i = 3;
                        break;
                    default:
                        return;
                }
                this.activity.distanceIndex = i;
                return;
            default:
                return;
        }
    }
}
