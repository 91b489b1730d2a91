/*
 * Keeps the soft keyboard in step with focus on the forwarding screen's message box. Gaining focus
 * forces the keyboard up. Losing focus hides the keyboard if it was active for that box, and
 * otherwise closes the face panel.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.view.WindowManager;

final class ForwardDynamicFocusListener implements View.OnFocusChangeListener {
    final ForwardDynamicActivity forwardActivity;

    ForwardDynamicFocusListener(ForwardDynamicActivity activity) {
        forwardActivity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Nothing happens until both the input method manager and the edit box exist.
        if (forwardActivity.inputMethodManager != null && forwardActivity.messageEdit != null)
            if (hasFocus) {
                // ADJUST_RESIZE is kept in both branches, so the layout shrinks to fit the
                // keyboard instead of being covered by it.
                forwardActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                forwardActivity.inputMethodManager.showSoftInput(forwardActivity.messageEdit, 0);
            } else if (forwardActivity.inputMethodManager.isActive(forwardActivity.messageEdit)) {
                forwardActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                forwardActivity.inputMethodManager.hideSoftInputFromWindow(
                        forwardActivity.messageEdit.getWindowToken(), 0);
            } else if (forwardActivity.faceLinearLayout.getVisibility() == View.VISIBLE)
                forwardActivity.faceLinearLayout.setVisibility(View.GONE);
    }
}
