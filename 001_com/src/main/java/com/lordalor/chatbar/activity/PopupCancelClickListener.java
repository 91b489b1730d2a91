/*
 * Click listener that closes the popupWindow of the BaseActivity it was created with, for use as a
 * popup's cancel button.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

public final class PopupCancelClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.popupWindow.dismiss();
    }

    private final BaseActivity activity;

    public PopupCancelClickListener(BaseActivity baseActivity)
    {
    	activity = baseActivity;
    }
}
