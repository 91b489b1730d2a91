/*
 * Forwards the list's load-more requests to fragment.loadCurrent; despite the class name, it
 * handles loading more, not reloading.
 */
package com.lordalor.chatbar.fragment;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class OnReloadListener implements LoadMoreListener {

    DynamicListFragment fragment;

    OnReloadListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.loadCurrent();
    }

}
