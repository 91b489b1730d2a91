/*
 * When a popup closes, sets alpha and dimAmount on the activity window's layout attributes back to
 * 1.0 and applies them again, so the window is drawn at full opacity.
 */
package com.lordalor.chatbar.activity;

public final class PopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    public final void onDismiss()
    {
        android.view.WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1.0F;
        layoutParams.dimAmount = 1.0F;
        activity.getWindow().setAttributes(layoutParams);
    }

    private final BaseActivity activity;

    public PopupDismissListener(BaseActivity activity)
    {
    	this.activity = activity;
    }
}
