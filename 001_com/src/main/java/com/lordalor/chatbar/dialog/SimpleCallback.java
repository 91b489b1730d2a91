/*
 * One action that takes no arguments and returns nothing.
 */
package com.lordalor.chatbar.dialog;

public interface SimpleCallback{
	void execute();
}
