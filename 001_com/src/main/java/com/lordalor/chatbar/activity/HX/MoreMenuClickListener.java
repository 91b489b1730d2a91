/*
 * Shows the group's more-options popup below the activity's anchor view. The PopupWindow is kept
 * on the activity and built only on the first click, while a fresh menu layout is inflated each
 * click and wired with the edit, report and exit listeners. The exit item's label depends on the
 * group grade in settingGroupEntity, which GroupDetailsHandler stores once the details have
 * loaded.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.DimenUtil;

final class MoreMenuClickListener implements View.OnClickListener {

    final GroupDetailsActivity activity;

    MoreMenuClickListener(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The menu layout is inflated again on every click, and its three items are wired below.
        ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_gourps_right, null, true);
        // Only the first click builds the popup, so its size, focus and background settings are
        // applied once.
        if (null == activity.groupMenuPopup) {
            activity.groupMenuPopup = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Opaque white; with a background, outside touches can dismiss the popup.
            activity.groupMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            activity.groupMenuPopup.setOutsideTouchable(true);
        }
        // The x offset is the stored window width minus half the anchor width; with width 720 and
        // anchor width 101 it is 720 - 50 = 670 before density scaling.
        int w = MobileApplication.getInstance().getPrefsHelper().getWindowWidth();
        w -= activity.getAnchorView().getWidth() / 2;
        // The popup drops down from the anchor's lower-left corner, shifted right by the scaled
        // offset and not vertically.
        activity.groupMenuPopup.showAsDropDown(activity.getAnchorView(),
                DimenUtil.scaleByDensity(activity.getApplicationContext(), w), 0);
        activity.groupMenuPopup.update();
        viewGroup.findViewById(R.id.tv_gourps_edit_dialog).setOnClickListener(new EditMenuClickListener(this));
        viewGroup.findViewById(R.id.tv_gourps_edit_dialog).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.tv_gourps_jubao).setOnClickListener(new ReportMenuClickListener(this));
        viewGroup.findViewById(R.id.tv_gourps_jubao).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.tv_gourps_exit).setOnClickListener(new ExitMenuClickListener(this));
        // settingGroupEntity must already be set by GroupDetailsHandler, or this throws; grade "9"
        // gets the dissolve label and every other grade the exit label.
        if (activity.settingGroupEntity.grade.equals("9")) {
            ((TextView) viewGroup.findViewById(R.id.tv_gourps_exit)).setText("解散群组");
        } else {
            ((TextView) viewGroup.findViewById(R.id.tv_gourps_exit)).setText("退出群组");
        }
        viewGroup.findViewById(R.id.tv_gourps_exit).setVisibility(View.VISIBLE);
    }
}
