package com.lordalor.chatbar.util;

/** The short name under which some screens call ToastUtils. */
public class T extends ToastUtils {
}
