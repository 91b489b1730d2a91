/*
 * Receives the dialog and the map key of the tapped MenuDialog button.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;

public abstract interface StringMenuCallback {
	public abstract void onItemSelected(Dialog dialog, String index);
}
