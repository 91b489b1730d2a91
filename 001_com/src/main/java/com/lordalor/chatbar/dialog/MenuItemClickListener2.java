/*
 * Routes a MenuDialog tap. The int callback takes priority and gets the tag parsed as an index;
 * otherwise the string callback gets the tag text. The dialog is dismissed afterwards in every
 * case.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

final class MenuItemClickListener2 implements View.OnClickListener {
    final MenuDialog dialog;
    
    MenuItemClickListener2 (MenuDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View v) {
		if (dialog.intCallback != null) {
			int index = Integer.parseInt(v.getTag().toString());
			dialog.intCallback.onItemSelected(dialog, index);
		} else if(dialog.stringCallback != null) {
			dialog.stringCallback.onItemSelected(dialog, v.getTag()
					.toString());
		}
		dialog.dismiss();
	}
}
