/*
 * One check-list row: its text and the id matched against checked ids.
 */
package com.lordalor.chatbar.adapter;

public final class CheckItem {
	public String label;
	public int id;
}
