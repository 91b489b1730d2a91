package com.lordalor.chatbar.util;

/** The name under which some screens call ToastUtils. */
public class ToastUtil extends ToastUtils {
}
