/*
 * Holds two intent action strings and one request code as shared constants for gallery picking.
 */
package com.lordalor.chatbar.weight.gridgallery;

public class Action {
	// ACTION 字段
	public static final String ACTION_PICK = "luminous.ACTION_PICK";
	public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";

	// Request 码
	public static final int REQUEST_MULTIPLE_PICK = 564;
}
