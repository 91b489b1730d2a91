/*
 * Receives the dialog and the zero-based index of the tapped MenuDialog item.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;

public abstract interface IntMenuCallback {
	public abstract void onItemSelected(Dialog dialog, int index);
}
