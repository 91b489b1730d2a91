/*
 * Receives the zero-based index of the tapped LongClickMenuDialog button.
 */
package com.lordalor.chatbar.dialog;

public abstract interface LongClickMenuCallback {
	public abstract void onItemSelected(int index);
}
