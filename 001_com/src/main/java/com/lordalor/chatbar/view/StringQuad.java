/*
 * Mutable holder of four strings in public fields, with no behaviour.
 */
package com.lordalor.chatbar.view;

public class StringQuad {
	
	public String first;
		public String second;
		public String third;
		public String fourth;

}
