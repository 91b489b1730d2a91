package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;

/**
 * Listener for an attachment download that hands both the error and the success outcome to the UI
 * thread through the adapter's activity, and ignores progress reports. Each outcome hides the
 * row's progress bar, and success also redraws the list.
 */
final class DownloadCallback implements EMCallBack {
    final MessageListAdapter adapter;

    private final ChatItemViewHolder holder;

    DownloadCallback(MessageListAdapter adapter, ChatItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new DownloadFailureUpdater(DownloadCallback.this, holder));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new DownloadSuccessUpdater(DownloadCallback.this, holder));
    }
}
