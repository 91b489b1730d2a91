package com.lordalor.chatbar.activity;

import android.webkit.DownloadListener;

/**
 * Download requests from the help page are ignored; nothing is fetched
 */
final class HelpDownloadListener implements DownloadListener {
    final HelpActivity activity;

    HelpDownloadListener(HelpActivity helpactivity) {
        this.activity = helpactivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
