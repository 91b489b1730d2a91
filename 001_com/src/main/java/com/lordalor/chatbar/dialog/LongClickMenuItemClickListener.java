/*
 * Passes the tapped button's Integer tag to the dialog's callback when one is set, then always
 * dismisses the dialog.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

final class LongClickMenuItemClickListener implements View.OnClickListener {
    final LongClickMenuDialog dialog;
    
    LongClickMenuItemClickListener(LongClickMenuDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.callback != null) {
            int index = (Integer) v.getTag();
            dialog.callback.onItemSelected(index);
        }
        dialog.dismiss();
    }
}
