/*
 * Holds one process-wide int counter shared through static accessors.
 */
package com.lordalor.chatbar.entity;

public class EdtCheckEntity {

	public static int	checkNum;

	public static int getCheckNum() {
		return checkNum;
	}

	public static void setCheckNum(int num) {
		checkNum = num;
	}

}
