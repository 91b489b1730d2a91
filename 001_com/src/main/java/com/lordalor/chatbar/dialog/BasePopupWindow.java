/*
 * Base bottom popup that dims its host activity while shown and undoes the dimming when dismissed.
 * The constructor registers the internal BasePopupDismissListener with PopupWindow. The overridden
 * setOnDismissListener only records the caller's listener, so the restore step always runs first
 * and then forwards to it. showDimmed is the way to open it with the dimming applied.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.InputMethodUtil;

public class BasePopupWindow extends PopupWindow {
    /**
     * Field initializers run after PopupWindow's constructor returns but before the rest of this
     * constructor, so this is non-null when it is registered below.
     */
    private android.widget.PopupWindow.OnDismissListener dismissListener = new BasePopupDismissListener(this);

    Activity activity;
    PopupWindow.OnDismissListener userDismissListener;

    public BasePopupWindow(Activity activity, View contentView) {
        // Width is MATCH_PARENT, height is WRAP_CONTENT, and the popup is focusable.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setAnimationStyle(R.style.popuStyle);
        super.setOnDismissListener(this.dismissListener);
    }

    public final void showDimmed() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5F;
        params.dimAmount = 0.5F;
        activity.getWindow().setAttributes(params);
        InputMethodUtil.hideSoftInput(activity.getWindow().getDecorView());
        // Gravity.BOTTOM anchors the popup to the bottom of the screen.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Stored rather than passed to PopupWindow, so the restoring listener stays registered and
        // calls this one afterwards.
        this.userDismissListener = listener;
    }
}
