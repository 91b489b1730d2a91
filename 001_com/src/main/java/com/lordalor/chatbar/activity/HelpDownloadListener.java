/*
 * Receives download requests from HelpActivity's WebView. The callback body takes no action, so
 * links that start a download do nothing.
 */
package com.lordalor.chatbar.activity;

import android.webkit.DownloadListener;

final class HelpDownloadListener implements DownloadListener {
    final HelpActivity activity;

    HelpDownloadListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
