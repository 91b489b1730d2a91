package com.lordalor.chatbar.weight.crop;

/**
 * A class for easily listening to only a subset of {@link LifecycleListener}
 * events.
 */
public class LifecycleListenerAdapter implements LifecycleListener {

    /**
     * Every method is empty, so subclasses override only the events they need.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
