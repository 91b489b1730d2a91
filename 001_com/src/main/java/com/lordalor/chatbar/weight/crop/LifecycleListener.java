package com.lordalor.chatbar.weight.crop;

/**
 * An interface for listening to
 * {@link Activity} events.
 */
public interface LifecycleListener {
    /**
     * Called from the matching LifecycleActivity callback, after the activity's own handling.
     */
    void onStart();

    void onStop();

    void onDestroy();
}
