/*
 * Callback for a call-state change that receives a single boolean flag.
 */
package com.lordalor.chatbar.reveiver;

public interface PhoneStateCallback {
    void onCallStateChanged(boolean isCallOut);
}
