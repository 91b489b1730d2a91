/*
 * Receives the picked date from DatePickerDialog2, with the month zero-based (0 to 11).
 */
package com.lordalor.chatbar.dialog;

public interface DateSetListener {
    public void onDateSet(int year, int month, int dayOfMonth);
}
