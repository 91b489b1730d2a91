/*
 * Receives the tapped button's index: 0 friend, 1 dynamic, 2 cancel.
 */
package com.lordalor.chatbar.dialog;

public abstract interface ShareMenuListener {
	public abstract void onShareSelected(int index);
}
