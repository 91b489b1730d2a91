/*
 * Mutable holder of two strings in public fields, with no behaviour.
 */
package com.lordalor.chatbar.view;

public class StringPair {
	public String first;
	public String second;

}
