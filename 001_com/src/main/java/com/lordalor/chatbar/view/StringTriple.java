/*
 * Mutable holder of three strings in public fields, with no behaviour.
 */
package com.lordalor.chatbar.view;

public class StringTriple {
	public String first;
	public String second;
	public String third;
	public StringTriple() {
	}
}
