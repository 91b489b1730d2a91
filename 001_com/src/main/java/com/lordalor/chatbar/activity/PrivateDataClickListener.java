/*
 * Click handler for the private-data screen. The delete button acts as the edit and save toggle,
 * and it is refused while a save is running or before the data has loaded. Each of the four field
 * views opens a WheelPickerDialog over its option list. The dialog starts at the stored index and
 * reports the choice through PrivateDataOptionListener.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.PrivateData;
import com.lordalor.chatbar.dialog.WheelPickerDialog;
import com.lordalor.chatbar.util.ToastUtils;

final class PrivateDataClickListener implements View.OnClickListener {

    final PrivateDataActivity activity;

    PrivateDataClickListener(PrivateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v == activity.deleteButton) {
            // The saving check comes before the loading check, so during a save the user sees the
            // saving message even if loading has not finished.
            if (activity.isSaving) {
                ToastUtils.showToast(activity.getApplicationContext(), "正在提交...", Toast.LENGTH_SHORT);
            } else if (!activity.initialized) {
                ToastUtils.showToast(activity.getApplicationContext(), "正在加载...", Toast.LENGTH_SHORT);
            } else {
                // Leaving edit mode with unsaved changes goes through savePrivateData instead of
                // toggling directly.
                if (activity.isEditing && activity.dataChanged) {
                    PrivateDataActivity.savePrivateData(activity);
                } else {
                    // With no changes, the button only flips edit mode and rebinds, so the views
                    // switch between display and edit state.
                    activity.isEditing = !activity.isEditing;
                    activity.bindPrivateData();
                }
            }
        } else {
            // Clearing first means a view id outside the four cases leaves pickerItems null, and
            // no picker opens.
            activity.pickerItems = null;
            int index = 0;
            switch (v.getId()) {
            case R.id.et_stature:
                activity.pickerItems = PrivateData.statures;
                // Each stored value doubles as the wheel's starting index. For example, a stature
                // of 3 opens the wheel on the fourth entry of PrivateData.statures.
                index = activity.privateData.getStature();
                break;
            case R.id.et_peoplenum:
                activity.pickerItems = PrivateData.peoplenums;
                index = activity.privateData.getPeoplenum();
                break;
            case R.id.et_feeling:
                activity.pickerItems = PrivateData.feelings;
                index = activity.privateData.getFeeling();
                break;
            case R.id.et_revenue:
                activity.pickerItems = PrivateData.revenues;
                index = activity.privateData.getRevenue();
                break;
            }
            if (activity.pickerItems != null) {
                // pickerItems stays set on the activity after the dialog opens, together with the
                // list that was chosen.
                new WheelPickerDialog(activity, "选择", activity.pickerItems, index, new PrivateDataOptionListener(this))
                        .show();
            }
        }
    }
}
