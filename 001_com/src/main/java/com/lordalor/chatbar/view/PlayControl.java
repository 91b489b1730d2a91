/*
 * Declares two no-argument hooks, onStart and onStop, for implementers.
 */
package com.lordalor.chatbar.view;

public interface PlayControl {
    void onStart();

    void onStop();
}
