package com.lordalor.chatbar.activity;

public final class PopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    /**
     * Restores full window alpha and dim amount when the popup closes.
     */
    public final void onDismiss()
    {
        android.view.WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        layoutparams.dimAmount = 1.0F;
        activity.getWindow().setAttributes(layoutparams);
    }

    private final BaseActivity activity;

    public PopupDismissListener(BaseActivity activity)
    {
    	this.activity = activity;
    }
}
