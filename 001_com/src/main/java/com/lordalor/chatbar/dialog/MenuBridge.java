/*
 * Empty marker type; MenuDialog's touch listener only tests its bridge field against null.
 */
package com.lordalor.chatbar.dialog;

public abstract interface MenuBridge {
}
