/*
 * Lets other objects follow this activity's lifecycle without subclassing it. Listeners registered
 * through addListener are told of start, stop and destroy events. Each notification runs after the
 * framework's own handling in super, and listeners are called in the order they were registered.
 */
package com.lordalor.chatbar.weight.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A simple {@link Activity} extension that provides
 * status updates about the associated activity to registered listeners.
 *
 * @see LifecycleListener#onStart()
 * @see LifecycleListener#onStop()
 * @see LifecycleListener#onDestroy()
 */
abstract class LifecycleActivity extends Activity {
    /**
     * Registration order is call order, and addListener keeps each listener at most once.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    @SuppressWarnings("unused")
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unused")
    public void addListener(LifecycleListener listener) {
        // Duplicates are judged by equals, so adding an already registered listener again changes
        // nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (LifecycleListener listener : listeners) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onStop();
        }
    }
}
